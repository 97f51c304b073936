/*
 * Only builds the view. Both buttons get a ConfirmResaleClickListener holding this fragment, and
 * that listener carries out the navigation; the status button passes 0 and the back button passes
 * 1.
 */
package jp.co.valvilio.orion.resale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.co.valvilio.orion.R;
import unnamed.ConfirmResaleClickListener;

/**
 * Shown by the drawer once tickets are put up for resale: goes on to the resale status, or back
 * to the drawer's default section.
 */
public class ConfirmResaleFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, because the fragment manager adds the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_confirm_resale, container, false);
        view.findViewById(R.id.confirmResaleStatusButton).setOnClickListener(new ConfirmResaleClickListener(this, 0));
        view.findViewById(R.id.confirmResaleBackButton).setOnClickListener(new ConfirmResaleClickListener(this, 1));
        return view;
    }
}
