/*
 * Holds the views of the set-value dialog's layout that callers need. The constructor takes all 33
 * views of the layout in a fixed order. It keeps 24 of them under descriptive names and drops
 * presetLayout, back, cardView, constraintLayout3, constraintLayout5, guideline2, headetLayout,
 * mainLayout and tvCurrentPrice. Because many parameters share a type, a caller that swaps two of
 * them still compiles but shows text in the wrong view, so arguments must follow the parameter
 * order exactly.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * The views of dialoge_set_value (the set-value dialog, AlertValueDialog.binding) that its callers
 * use, each under the name of what its id says.
 */
public final class AlertDialogViews {
    public final ConstraintLayout root;
    public final EditText aboveInput;
    public final EditText belowInput;
    public final ImageView coinIcon;
    public final ImageView grayIconBadge;
    /**
     * The input area that AlertLoaderTask hides after a save.
     */
    public final ConstraintLayout valueForm;
    public final ConstraintLayout starView;
    public final TextView bothButton;
    public final TextView confirmAboveButton;
    /**
     * Comes from textView70, not tvCurrentPrice, which is not stored.
     */
    public final TextView priceLabel;
    public final TextView quoteLabel;
    public final TextView coinNameLabel;
    public final TextView aboveButton;
    public final TextView belowButton;
    public final TextView saveButton;
    /**
     * The six preset parameters arrive in id sort order: 1, 10, 2, 20, 3, 5.
     */
    public final TextView presetOneButton;
    public final TextView presetTenButton;
    public final TextView presetTwoButton;
    public final TextView presetTwentyButton;
    public final TextView presetThreeButton;
    public final TextView presetFiveButton;
    public final TextView closeButton;
    /**
     * Shown by AlertLoaderTask in place of valueForm just before the dialog closes.
     */
    public final TextView savedMessage;
    public final TextView symbolLabel;

    /**
     * The order is positional: 33 views, only some stored, and several TextViews adjacent.
     */
    public AlertDialogViews(ConstraintLayout root, ConstraintLayout presetLayout, ConstraintLayout back, CardView cardView,
                            ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout5, EditText etAboveValue,
                            EditText etBelowValue, Guideline guideline2, ConstraintLayout headetLayout, ImageView imCoinIcon,
                            ImageView imageView7, ConstraintLayout inputLayout, ConstraintLayout layStar,
                            ConstraintLayout mainLayout, TextView textView10, TextView textView5, TextView textView70,
                            TextView textView7RuSymbol, TextView tvCoinname, TextView tvCurrentPrice, TextView tvMaxVal,
                            TextView tvMinVal, TextView tvOk, TextView tvPreset1, TextView tvPreset10, TextView tvPreset2,
                            TextView tvPreset20, TextView tvPreset3, TextView tvPreset5, TextView tvSVCancel,
                            TextView tvSavedMsg, TextView tvSymbol) {
        this.root = root;
        this.aboveInput = etAboveValue;
        this.belowInput = etBelowValue;
        this.coinIcon = imCoinIcon;
        // Kept from imageView7.
        this.grayIconBadge = imageView7;
        this.valueForm = inputLayout;
        this.starView = layStar;
        this.bothButton = textView10;
        this.confirmAboveButton = textView5;
        this.priceLabel = textView70;
        this.quoteLabel = textView7RuSymbol;
        this.coinNameLabel = tvCoinname;
        this.aboveButton = tvMaxVal;
        this.belowButton = tvMinVal;
        this.saveButton = tvOk;
        this.presetOneButton = tvPreset1;
        this.presetTenButton = tvPreset10;
        this.presetTwoButton = tvPreset2;
        this.presetTwentyButton = tvPreset20;
        this.presetThreeButton = tvPreset3;
        this.presetFiveButton = tvPreset5;
        this.closeButton = tvSVCancel;
        this.savedMessage = tvSavedMsg;
        this.symbolLabel = tvSymbol;
    }
}
