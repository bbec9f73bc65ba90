package com.solroto.ui.USDT_Pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solroto.FragmentClickListener;
import com.solroto.R;

import layoutbinding.SecondBinding;

public class USDT_Pair_Fragment extends Fragment {

    /**
     * binding is set in onCreateView and cleared in onDestroyView. onViewCreated reads it, so it relies on
     * onCreateView having completed without throwing.
     */
    public SecondBinding binding;
    public static final int INITIAL_VALUE = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // id is reassigned before each lookup, so the thrown message names whichever of the two
        // views was missing.
        int id = R.id.button_second;
        Button button = view.findViewById(id);
        if (button != null) {
            id = R.id.textview_second;
            TextView textView = view.findViewById(id);
            if (textView != null) {
                binding = new SecondBinding((ConstraintLayout) view, button, textView);
                return binding.root;
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    // This method is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.buttonSecond.setOnClickListener(new FragmentClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the super call. The button listener set in onViewCreated is not removed
        // here.
        binding = null;
    }

}
