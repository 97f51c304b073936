package jp.co.valvilio.orion;

/**
 * Used as custom model for drawer item
 * 
 */
public class DrawerModel {

    /**
     * Fixed when built; name and count can change later.
     */
    public final int iconResId;
    public String name;
    public int count;

    /**
     * Public constructor. Used to create the drawer items
     * 
     * @param image
     *            the image icon id
     * @param name
     *            the navigation item's name
     */
    public DrawerModel(int image, String name) {
        this.iconResId = image;
        this.name = name;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        // Not checked here; the adapter shows it only when positive.
        this.count = count;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
}
