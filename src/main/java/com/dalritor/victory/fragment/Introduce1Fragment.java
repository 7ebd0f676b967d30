/*
 * Shows one introduction page, whose view is inflated from the fragment_introduce1 layout.
 */
package com.dalritor.victory.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.victory.R;

public class Introduce1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_introduce1,container,false);
    }
}
