/*
 * Inflates the fragment_first layout and returns its root after confirming that textview_first is
 * present; it keeps no state and attaches no listeners.
 */
package com.solroto.ui.INR_Pair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.solroto.R;

public class InrPairFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(R.layout.fragment_first, container, false);
        TextView textView = view.findViewById(R.id.textview_first);
        // A missing view fails at once, with its resource name in the NullPointerException
        // message.
        if (textView == null) {
            String name = view.getResources().getResourceName(R.id.textview_first);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // The cast requires the layout root to be a ConstraintLayout; the returned object is the
        // same view that was inflated.
        return (ConstraintLayout) view;
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
