/*
 * Holds the views of the edit dialog as final fields, set once by the constructor. Some fields
 * share one view, so a change made through one name shows through the others. progressView and
 * infoLayout are one layout, contentView and editLayout another, and ivDel, favoriteIcon and
 * actionButton are a single image. A click listener set on favoriteIcon therefore replaces one set
 * on actionButton or ivDel.
 */
package layoutbinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * The views of dialog_edit_value (the edit dialog, AlertValueDialog.topBinding). Its callers name
 * some views in more than one way, so those views are held under each name: upperInput is the above
 * input, lowerInput the below input, contentView/editLayout the input form, progressView/infoLayout
 * the saved message, favoriteIcon/actionButton the delete button.
 */
public final class AlertDialogViews {
    public final ConstraintLayout presetLayout;
    public final EditText upperInput;
    public final EditText lowerInput;
    /**
     * Same layout as infoLayout (hideInput): hiding one hides the other.
     */
    public final ConstraintLayout progressView;
    public final ConstraintLayout infoLayout;
    /**
     * Same layout as editLayout (inputLayout).
     */
    public final ConstraintLayout contentView;
    public final ConstraintLayout editLayout;
    /**
     * Taken from imCoinIcon; iconPlaceholder is imageView6.
     */
    public final ImageView coinIcon;
    public final ImageView iconPlaceholder;
    /**
     * ivDel, favoriteIcon and actionButton all hold this one view.
     */
    public final ImageView ivDel;
    public final ImageView favoriteIcon;
    public final ImageView actionButton;
    /**
     * Taken from textView4.
     */
    public final TextView currencyText;
    public final TextView tvCancel;
    /**
     * labelText holds tvCoinname and topPriceLabel holds tvCurrentPrice.
     */
    public final TextView labelText;
    public final TextView topPriceLabel;
    public final TextView tvOk;
    /**
     * The preset fields follow the sort order of their ids (1, 10, 2, 20, 3, 5), not their numeric
     * order.
     */
    public final TextView tvPreset1;
    public final TextView tvPreset10;
    public final TextView tvPreset2;
    public final TextView tvPreset20;
    public final TextView tvPreset3;
    public final TextView tvPreset5;
    public final TextView tvSavedMsg;
    public final TextView symbolText;

    /**
     * Parameters follow the layout's view ids in sorted order, so tvPreset10 comes before
     * tvPreset2. Many neighbours share a type, and a swapped argument still compiles but wires the
     * wrong view, so a caller must keep this exact order.
     */
    public AlertDialogViews(ConstraintLayout root, ConstraintLayout presetLayout, ConstraintLayout back, CardView cardView,
                            ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout5, EditText etAboveValue,
                            EditText etBelowValue, Guideline guideline2, ConstraintLayout headetLayout,
                            ConstraintLayout hideInput, ImageView imCoinIcon, ImageView imageView6,
                            ConstraintLayout inputLayout, ImageView ivDel, TextView textView10, TextView textView4,
                            TextView textView70, TextView textView7RuSymbol, TextView tvCancel, TextView tvCoinname,
                            TextView tvCurrentPrice, TextView tvMaxVal, TextView tvMinVal, TextView tvOk,
                            TextView tvPreset1, TextView tvPreset10, TextView tvPreset2, TextView tvPreset20,
                            TextView tvPreset3, TextView tvPreset5, TextView tvSavedMsg, TextView tvSymbol) {
        this.presetLayout = presetLayout;
        this.upperInput = etAboveValue;
        this.lowerInput = etBelowValue;
        this.progressView = hideInput;
        this.infoLayout = hideInput;
        this.contentView = inputLayout;
        this.editLayout = inputLayout;
        this.coinIcon = imCoinIcon;
        this.iconPlaceholder = imageView6;
        this.ivDel = ivDel;
        this.favoriteIcon = ivDel;
        this.actionButton = ivDel;
        this.currencyText = textView4;
        this.tvCancel = tvCancel;
        this.labelText = tvCoinname;
        this.topPriceLabel = tvCurrentPrice;
        this.tvOk = tvOk;
        this.tvPreset1 = tvPreset1;
        this.tvPreset10 = tvPreset10;
        this.tvPreset2 = tvPreset2;
        this.tvPreset20 = tvPreset20;
        this.tvPreset3 = tvPreset3;
        this.tvPreset5 = tvPreset5;
        this.tvSavedMsg = tvSavedMsg;
        this.symbolText = tvSymbol;
    }
}
