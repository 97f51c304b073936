/*
 * Holds the single public constant qualifiedName for other code to read.
 */
package app.config;

public final class ModuleNames
{
  public static final String qualifiedName = "d.b";
}
