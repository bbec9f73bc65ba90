/*
 * Builds the price-alerts screen in one pass of onCreateView. It inflates the list layout and
 * checks its required views, then inflates dialog_edit_value, checks its views too, and hands them
 * with a new AlertDialog to an AlertValueDialog helper. Each dialog control gets a
 * SaveButtonClickListener or DialogButtonClickListener bound to that helper and an integer code.
 * The screen is then fed by a background thread running AlertsLoader and by observers on the
 * activity-scoped AlertViewModel. onDestroyView empties the static alertList and drops binding,
 * helper and viewModel.
 */
package com.solroto.ui.alerts;

import app.core.AlertsListSelectListener;
import app.core.CallbackAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import alertdialog.AlertValueDialog;
import alertdialog.DialogButtonClickListener;
import alertdialog.SaveButtonClickListener;

import entity.PriceAlert;

import com.solroto.AlertViewModel;
import com.solroto.FragmentClickListener;
import com.solroto.R;

import repository.AlertRepository;

import layoutbinding.AlertDialogViews;
import layoutbinding.AlertsBinding;

import alertcallbacks.AlertsLoader;
import alertcallbacks.AlertsObserver;

import java.util.ArrayList;
import java.util.List;

import adapter.AlertAdapter;

public class AlertsFragment extends Fragment {

    /**
     * Assigned only once every required view of fragment_alerts has been found, and set back to
     * null at the end of onDestroyView.
     */
    public AlertsBinding binding;

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same AlertViewModel that other
     * fragments of that activity see; this field alone is cleared in onDestroyView.
     */
    public AlertViewModel viewModel;
    /**
     * onCreateView fills in topBinding with the dialog's views and confirmDialog with the
     * AlertDialog; every dialog click listener is constructed with this same instance.
     */
    public AlertValueDialog helper;
    /**
     * Static and created once when the class is initialised, so every instance and every view
     * creation share this one PriceAlert; nothing in this file reassigns it.
     */
    public static PriceAlert defaultAlert = new PriceAlert();
    /**
     * alertList is static. Each view creation replaces it with a new list, and onDestroyView clears the
     * current list in place, so code holding the same reference sees it emptied rather than
     * swapped.
     */
    public static List<PriceAlert> alertList;
    public AlertAdapter alertAdapter;

    /**
     * Lookups run in a fixed order, each nested inside the previous success, so only the first
     * missing view is ever reported. Everything past the main-layout checks runs only when all
     * seven main views exist.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // attachToRoot is false with the container passed, so the container only supplies layout
        // parameters; the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_alerts, container, false);
        // id is overwritten before each lookup, so at the final throw it names the first view not
        // found. A layout holding every earlier view but lacking textView11 ends with id equal to
        // R.id.textView11.
        int id = R.id.Alert_rv;
        RecyclerView alertRv = view.findViewById(id);
        if (alertRv != null) {
            id = R.id.constraintLayout6;
            ConstraintLayout constraintLayout6 = view.findViewById(id);
            if (constraintLayout6 != null) {
                id = R.id.layMsgClick;
                ConstraintLayout layMsgClick = view.findViewById(id);
                if (layMsgClick != null) {
                    id = R.id.layMsgEmpty;
                    ConstraintLayout layMsgEmpty = view.findViewById(id);
                    if (layMsgEmpty != null) {
                        id = R.id.text_notifications;
                        TextView textNotifications = view.findViewById(id);
                        if (textNotifications != null) {
                            id = R.id.textView11;
                            TextView textView11 = view.findViewById(id);
                            if (textView11 != null) {
                                id = R.id.textView3;
                                TextView textView3 = view.findViewById(id);
                                if (textView3 != null) {
                                    // The root must be a ConstraintLayout for this cast. Arguments
                                    // go in by position, and four ConstraintLayouts and three
                                    // TextViews could be swapped without a compile error, so the
                                    // order must follow the AlertsBinding constructor.
                                    binding = new AlertsBinding((ConstraintLayout) view, alertRv, constraintLayout6,
                                            layMsgClick, layMsgEmpty, textNotifications, textView11, textView3);

                                    // The same FragmentClickListener class, also constructed with
                                    // its fragment, handles the USDT pair screen's button.
                                    binding.layMsgClick.setOnClickListener(new FragmentClickListener(this));

                                    // A new AlertRepository is built on every view creation from
                                    // the Application rather than the Activity context; here it
                                    // serves only as the helper's priceSource.
                                    AlertRepository alertRepository = new AlertRepository(requireActivity().getApplication());
                                    viewModel = new ViewModelProvider(requireActivity()).get(AlertViewModel.class);
                                    alertList = new ArrayList<>();

                                    // requireContext throws IllegalStateException when the
                                    // fragment is not attached. During onCreateView it is
                                    // attached, so this yields the host context used for the
                                    // helper, the builder and the inflater.
                                    Context context = requireContext();
                                    // Built with AlertsListSelectListener.ONE, where the
                                    // favourites screen passes FavoriteCoinClickListener.ONE.
                                    // buildDialog is not called here; this method assembles
                                    // topBinding and confirmDialog itself below.
                                    helper = new AlertValueDialog(context, AlertsListSelectListener.ONE);
                                    helper.priceSource = alertRepository;

                                    // The builder is used only for the create() call further down;
                                    // no title, buttons or view are set on it beforehand.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    // Dialog preset
                                    LayoutInflater inflater1 = LayoutInflater.from(context);
                                    // Inflated with a null parent, so the dialog layout's root
                                    // gets no layout parameters from a container; its views are
                                    // found through pLayout before the dialog exists.
                                    View pLayout = inflater1.inflate(R.layout.dialog_edit_value, null, false);
                                    // dialogId tracks dialog lookups apart from id, so a failure
                                    // in this layout is reported at the inner throw with the
                                    // dialog view's own ID.
                                    int dialogId = R.id.PresetLayout;
                                    ConstraintLayout presetLayout = pLayout.findViewById(dialogId);
                                    if (presetLayout != null) {
                                        dialogId = R.id.back;
                                        ConstraintLayout back = pLayout.findViewById(dialogId);
                                        if (back != null) {
                                            dialogId = R.id.cardView;
                                            CardView cardView = pLayout.findViewById(dialogId);
                                            if (cardView != null) {
                                                dialogId = R.id.constraintLayout3;
                                                ConstraintLayout constraintLayout3 = pLayout.findViewById(dialogId);
                                                if (constraintLayout3 != null) {
                                                    dialogId = R.id.constraintLayout5;
                                                    ConstraintLayout constraintLayout5 = pLayout.findViewById(dialogId);
                                                    if (constraintLayout5 != null) {
                                                        dialogId = R.id.et_AboveValue;
                                                        EditText etAboveValue = pLayout.findViewById(dialogId);
                                                        if (etAboveValue != null) {
                                                            dialogId = R.id.et_BelowValue;
                                                            EditText etBelowValue = pLayout.findViewById(dialogId);
                                                            if (etBelowValue != null) {
                                                                dialogId = R.id.guideline2;
                                                                Guideline guideline2 = pLayout.findViewById(dialogId);
                                                                if (guideline2 != null) {
                                                                    dialogId = R.id.headetLayout;
                                                                    ConstraintLayout headetLayout = pLayout.findViewById(dialogId);
                                                                    if (headetLayout != null) {
                                                                        dialogId = R.id.hideInput;
                                                                        ConstraintLayout hideInput = pLayout.findViewById(dialogId);
                                                                        if (hideInput != null) {
                                                                            dialogId = R.id.imCoinIcon;
                                                                            ImageView imCoinIcon = pLayout.findViewById(dialogId);
                                                                            if (imCoinIcon != null) {
                                                                                dialogId = R.id.imageView6;
                                                                                ImageView imageView6 = pLayout.findViewById(dialogId);
                                                                                if (imageView6 != null) {
                                                                                    dialogId = R.id.inputLayout;
                                                                                    ConstraintLayout inputLayout = pLayout.findViewById(dialogId);
                                                                                    if (inputLayout != null) {
                                                                                        dialogId = R.id.ivDel;
                                                                                        ImageView ivDel = pLayout.findViewById(dialogId);
                                                                                        if (ivDel != null) {
                                                                                            dialogId = R.id.textView10;
                                                                                            TextView textView10 = pLayout.findViewById(dialogId);
                                                                                            if (textView10 != null) {
                                                                                                dialogId = R.id.textView4;
                                                                                                TextView textView4 = pLayout.findViewById(dialogId);
                                                                                                if (textView4 != null) {
                                                                                                    dialogId = R.id.textView70;
                                                                                                    TextView textView70 = pLayout.findViewById(dialogId);
                                                                                                    if (textView70 != null) {
                                                                                                        dialogId = R.id.textView7_ruSymbol;
                                                                                                        TextView textView7RuSymbol = pLayout.findViewById(dialogId);
                                                                                                        if (textView7RuSymbol != null) {
                                                                                                            dialogId = R.id.tv_Cancel;
                                                                                                            TextView tvCancel = pLayout.findViewById(dialogId);
                                                                                                            if (tvCancel != null) {
                                                                                                                dialogId = R.id.tv_Coinname;
                                                                                                                TextView tvCoinname = pLayout.findViewById(dialogId);
                                                                                                                if (tvCoinname != null) {
                                                                                                                    dialogId = R.id.tv_CurrentPrice;
                                                                                                                    TextView tvCurrentPrice = pLayout.findViewById(dialogId);
                                                                                                                    if (tvCurrentPrice != null) {
                                                                                                                        dialogId = R.id.tv_MaxVal;
                                                                                                                        TextView tvMaxVal = pLayout.findViewById(dialogId);
                                                                                                                        if (tvMaxVal != null) {
                                                                                                                            dialogId = R.id.tv_MinVal;
                                                                                                                            TextView tvMinVal = pLayout.findViewById(dialogId);
                                                                                                                            if (tvMinVal != null) {
                                                                                                                                dialogId = R.id.tv_Ok;
                                                                                                                                TextView tvOk = pLayout.findViewById(dialogId);
                                                                                                                                if (tvOk != null) {
                                                                                                                                    // The preset lookups go 1, 10, 2, 20, 3, 5, so if
                                                                                                                                    // tv_Preset2 and tv_Preset5 are both absent, the
                                                                                                                                    // exception names tv_Preset2.
                                                                                                                                    dialogId = R.id.tv_Preset1;
                                                                                                                                    TextView tvPreset1 = pLayout.findViewById(dialogId);
                                                                                                                                    if (tvPreset1 != null) {
                                                                                                                                        dialogId = R.id.tv_Preset10;
                                                                                                                                        TextView tvPreset10 = pLayout.findViewById(dialogId);
                                                                                                                                        if (tvPreset10 != null) {
                                                                                                                                            dialogId = R.id.tv_Preset2;
                                                                                                                                            TextView tvPreset2 = pLayout.findViewById(dialogId);
                                                                                                                                            if (tvPreset2 != null) {
                                                                                                                                                dialogId = R.id.tv_Preset20;
                                                                                                                                                TextView tvPreset20 = pLayout.findViewById(dialogId);
                                                                                                                                                if (tvPreset20 != null) {
                                                                                                                                                    dialogId = R.id.tv_Preset3;
                                                                                                                                                    TextView tvPreset3 = pLayout.findViewById(dialogId);
                                                                                                                                                    if (tvPreset3 != null) {
                                                                                                                                                        dialogId = R.id.tv_Preset5;
                                                                                                                                                        TextView tvPreset5 = pLayout.findViewById(dialogId);
                                                                                                                                                        if (tvPreset5 != null) {
                                                                                                                                                            dialogId = R.id.tv_SavedMsg;
                                                                                                                                                            TextView tvSavedMsg = pLayout.findViewById(dialogId);
                                                                                                                                                            if (tvSavedMsg != null) {
                                                                                                                                                                dialogId = R.id.tv_Symbol;
                                                                                                                                                                TextView tvSymbol = pLayout.findViewById(dialogId);
                                                                                                                                                                if (tvSymbol != null) {
                                                                                                                                                                    // The inflated root, cast to ConstraintLayout, and
                                                                                                                                                                    // all 32 looked-up views go into AlertDialogViews by
                                                                                                                                                                    // position. Many share a type, so this order must
                                                                                                                                                                    // follow the constructor's parameter order, or views
                                                                                                                                                                    // land under the wrong fields without a compile
                                                                                                                                                                    // error.
                                                                                                                                                                    helper.topBinding = new AlertDialogViews((ConstraintLayout) pLayout,
                                                                                                                                                                            presetLayout, back, cardView, constraintLayout3,
                                                                                                                                                                            constraintLayout5, etAboveValue, etBelowValue, guideline2,
                                                                                                                                                                            headetLayout, hideInput, imCoinIcon, imageView6, inputLayout,
                                                                                                                                                                            ivDel, textView10, textView4, textView70, textView7RuSymbol,
                                                                                                                                                                            tvCancel, tvCoinname, tvCurrentPrice, tvMaxVal, tvMinVal,
                                                                                                                                                                            tvOk, tvPreset1, tvPreset10, tvPreset2, tvPreset20,
                                                                                                                                                                            tvPreset3, tvPreset5, tvSavedMsg, tvSymbol);
                                                                                                                                                                    // The chained assignment leaves the local
                                                                                                                                                                    // confirmDialog and helper.confirmDialog pointing at
                                                                                                                                                                    // one AlertDialog, so calls through either reach the
                                                                                                                                                                    // same dialog.
                                                                                                                                                                    AlertDialog confirmDialog = helper.confirmDialog = builder.create();
                                                                                                                                                                    builder.setCancelable(true);
                                                                                                                                                                    // A dialog's window exists once the dialog is
                                                                                                                                                                    // created, so getWindow() is usable here. The
                                                                                                                                                                    // transparent background leaves only the inflated
                                                                                                                                                                    // views' own drawing visible.
                                                                                                                                                                    confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                                                                                                    // Only a shorter local name for helper.topBinding;
                                                                                                                                                                    // both refer to the same object.
                                                                                                                                                                    AlertDialogViews bindLayout = helper.topBinding;

                                                                                                                                                                    // Forced visible here, before the dialog is ever
                                                                                                                                                                    // shown, whatever visibility the layout file gives
                                                                                                                                                                    // it.
                                                                                                                                                                    bindLayout.tvSavedMsg.setVisibility(View.VISIBLE);
                                                                                                                                                                    // The dialog content is the PresetLayout view found
                                                                                                                                                                    // inside pLayout, not the inflated root that was
                                                                                                                                                                    // passed into topBinding.
                                                                                                                                                                    helper.confirmDialog.setView(bindLayout.presetLayout);

                                                                                                                                                                    // Every listener set below is constructed with this
                                                                                                                                                                    // same helper instance.
                                                                                                                                                                    bindLayout.ivDel.setOnClickListener(new SaveButtonClickListener(helper, 5));
                                                                                                                                                                    // Codes 5 to 9 are shared between
                                                                                                                                                                    // SaveButtonClickListener and once by
                                                                                                                                                                    // DialogButtonClickListener: ivDel deletes (5),
                                                                                                                                                                    // tvCancel closes (6), tvOk saves (5), tvPreset1, 2
                                                                                                                                                                    // and 3 step whole units (6, 7, 7), tvPreset5, 10
                                                                                                                                                                    // and 20 the last decimal (8, 8, 9). Changing
                                                                                                                                                                    // either the class or the code hands a view a
                                                                                                                                                                    // different pairing.
                                                                                                                                                                    bindLayout.tvCancel.setOnClickListener(new SaveButtonClickListener(helper, 6));
                                                                                                                                                                    bindLayout.tvPreset1.setOnClickListener(new DialogButtonClickListener(helper, 6));
                                                                                                                                                                    bindLayout.tvPreset2.setOnClickListener(new SaveButtonClickListener(helper, 7));
                                                                                                                                                                    bindLayout.tvPreset3.setOnClickListener(new DialogButtonClickListener(helper, 7));
                                                                                                                                                                    bindLayout.tvPreset5.setOnClickListener(new SaveButtonClickListener(helper, 8));
                                                                                                                                                                    bindLayout.tvPreset10.setOnClickListener(new DialogButtonClickListener(helper, 8));
                                                                                                                                                                    bindLayout.tvPreset20.setOnClickListener(new SaveButtonClickListener(helper, 9));
                                                                                                                                                                    // These listener objects hold helper, so the
                                                                                                                                                                    // AlertValueDialog stays reachable from the dialog's
                                                                                                                                                                    // views after onDestroyView sets the field to null.
                                                                                                                                                                    bindLayout.tvOk.setOnClickListener(new DialogButtonClickListener(helper, 5));

                                                                                                                                                                    // Both AlertsObserver registrations take this
                                                                                                                                                                    // fragment and differ only in the integer: 0 here, 1
                                                                                                                                                                    // for alertsMapLiveData. When hosted in the same
                                                                                                                                                                    // activity, the favourites screen observes this same
                                                                                                                                                                    // hideDialogs field.
                                                                                                                                                                    viewModel.hideDialogs.observe(getViewLifecycleOwner(), new AlertsObserver(AlertsFragment.this, 0));

                                                                                                                                                                    // AlertsLoader runs on a new plain Thread that
                                                                                                                                                                    // nothing here keeps a handle to, so its lifetime is
                                                                                                                                                                    // independent of the view's. It starts after
                                                                                                                                                                    // alertList and helper are assigned and before the
                                                                                                                                                                    // two observers below are registered.
                                                                                                                                                                    new Thread(new AlertsLoader(this)).start();

                                                                                                                                                                    // Like the other observers bound to the view
                                                                                                                                                                    // lifecycle owner, CallbackAdapter gets
                                                                                                                                                                    // coinsLiveData values only while the view is at
                                                                                                                                                                    // least started.
                                                                                                                                                                    viewModel.coinsLiveData.observe(getViewLifecycleOwner(), new CallbackAdapter(this));
                                                                                                                                                                    // The favourites screen also observes
                                                                                                                                                                    // alertsMapLiveData, there through AlertMapObserver
                                                                                                                                                                    // given its helper.
                                                                                                                                                                    viewModel.alertsMapLiveData.observe(getViewLifecycleOwner(), new AlertsObserver(this, 1));

                                                                                                                                                                    // binding.root is the view inflated and cast
                                                                                                                                                                    // earlier, so the fragment shows the same hierarchy
                                                                                                                                                                    // whose children were checked above.
                                                                                                                                                                    return binding.root;
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when every main-layout view exists but a dialog view
                                    // does not. By then binding, viewModel, helper and alertList
                                    // are already assigned and layMsgClick already has its click
                                    // listener.
                                    String dialogName = pLayout.getResources().getResourceName(dialogId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(dialogName));
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a main-layout lookup failed; the dialog layout has not been inflated
        // yet at this point.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * binding is dereferenced twice before it is nulled, so that assignment has to stay last.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        alertList.clear();
        // Removes the layout's reference to the FragmentClickListener that was constructed with
        // this fragment.
        binding.layMsgClick.setOnClickListener(null);
        helper = null;
        // A null adapter makes the RecyclerView let go of its current adapter and of the item
        // views it had bound.
        binding.alertRv.setAdapter(null);
        // Only this field is cleared; the activity-scoped AlertViewModel itself stays with the
        // activity for other users.
        viewModel = null;
        binding = null;
    }

    //Overriding the onCreateAnimation Method
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored; the choice rests only on enter, giving fade_in when
        // shown and fade_out when removed.
        return AnimationUtils.loadAnimation(getContext(), enter ? R.anim.fade_in : R.anim.fade_out);
    }

}
