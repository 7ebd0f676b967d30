package com.dalritor.victory.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.victory.R;

/**
 * Last intro page; its button records that the intro was seen (isRunedApp in the "victory"
 * preferences) and closes the intro.
 */
public class Introduce3Fragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_introduce3,container,false);
        view.findViewById(R.id.IntroduceStart).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        getActivity().getSharedPreferences("victory", Activity.MODE_PRIVATE).edit()
                .putBoolean("isRunedApp", true).commit();
        getActivity().finish();
    }
}
