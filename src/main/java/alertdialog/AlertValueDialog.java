/*
 * Shows a dialog where the user sets a price alert for one coin pair: above, below or on both
 * sides of its live price. buildDialog inflates the layout, binds each view into an
 * AlertDialogViews and wires the buttons. showDialog fills the header and price for a CoinInfo
 * and, when a price source is present, starts observing it; refreshPrice then rewrites the shown
 * price and flashes it up or down. Preset buttons call updateValues to fill the above and below
 * inputs from the static currentValue, while the alert buttons write those inputs into coin, park
 * it in pendingCoin and dismiss, so the dismiss listener hands it to the ValueListener.
 * buildDialog must run before showDialog, refreshPrice or setPrice, and the static fields are
 * shared by every instance.
 */
package alertdialog;

import app.core.CallbackAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.LifecycleOwner;

import com.solroto.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import entity.PriceAlert;
import animation.PriceFlasher;
import app.coins.CoinTable;
import coins.CoinInfo;
import databinding.AlertDialogViews;
import repository.AlertRepository;
import util.PriceFormatter;

/**
 * Several fields below are static, so they belong to the class rather than to one dialog: a second
 * instance would read and overwrite the same currentValue, selectedItem, position and lastIndex.
 */
public class AlertValueDialog {
    public final Context context;
    /**
     * Receives the finished alert from the dismiss listener in buildDialog, once per alert-button
     * tap.
     */
    public ValueListener listener;
    /**
     * Created by buildDialog; showDialog and refreshPrice dereference it, so calling either before
     * buildDialog throws a NullPointerException.
     */
    public AlertDialog dialog;
    public AlertDialog confirmDialog;
    /**
     * The alert that the above, below and both buttons write into. Nothing in this class assigns
     * it, so a caller must set it before those buttons are tapped.
     */
    public PriceAlert coin;
    /**
     * Passed to observe in showDialog; it must be set before showDialog when a price source is
     * present.
     */
    public static LifecycleOwner lifecycleOwner;
    /**
     * Price text that the preset buttons feed to updateValues. refreshPrice overwrites it with
     * each live price; before any update it is "0", and with "0" the whole-unit presets leave both
     * inputs unchanged.
     */
    public static String currentValue = "0";
    /**
     * The pair currently shown; set by showDialog and read by refreshPrice to pick its entry out
     * of the incoming map.
     */
    public static CoinInfo selectedItem;
    /**
     * Non-null only between an alert-button tap and the following dismissal; it refers to the same
     * object as coin, not a copy.
     */
    public PriceAlert pendingCoin = null;
    /**
     * Source of per-symbol price data; showDialog checks it for null before observing, so the
     * dialog also works without it.
     */
    public AlertRepository priceSource;
    /**
     * Written by showDialog through this.position and passed on as the index argument of
     * onValueSet.
     */
    public static int position;
    public static boolean pendingSave;
    public Map<String, CoinInfo> itemsMap;
    /**
     * Passed as the third argument of onValueSet; this class never writes it, so it keeps whatever
     * value was last set on the class.
     */
    public static int lastIndex;
    /**
     * A different class from binding despite the shared simple name; only setTopPrice uses it, and
     * buildDialog does not assign it.
     */
    public layoutbinding.AlertDialogViews topBinding;
    /**
     * Filled by buildDialog; every other method reaches the views through it.
     */
    public AlertDialogViews binding;

    public final PriceFlasher priceFlasher = new PriceFlasher();
    /**
     * Last price shown, used by refreshPrice to choose the flash direction. Zero means no price
     * has been recorded yet.
     */
    public float lastValue = 0;

    /**
     * Only stores its arguments; the views and the dialog do not exist until buildDialog is
     * called.
     */
    public AlertValueDialog(Context context, ValueListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Fills the above/below inputs with the value shifted by valueAdd: in units of the last
    // decimal digit when onlyForPrivatePairs is set, otherwise in whole units.
    public final void updateValues(int valueAdd, String value, EditText above, EditText below, boolean onlyForPrivatePairs) {
        // Stays "0" when the step would make the lower value negative.
        String valueBelow = "0";
        // Throws NumberFormatException for text that is not a number; the parsed value only
        // decides which branch runs, while the arithmetic works on the text itself.
        double parsedValue = Double.parseDouble(value);
        if (onlyForPrivatePairs) {
            if ((int) parsedValue > 0) {
                // The index of the point equals the count of integer digits, which is where the
                // shifted digit string is split again below.
                int decimalPos = value.indexOf(".");
                // Removing the point turns the price into a whole count of its smallest decimal
                // unit, so adding valueAdd moves only the last decimal digit. For "12.34" and a
                // step of 1, lastInt is 1234 and lastPrice becomes "1235".
                int lastInt = Integer.parseInt(value.replace(".", ""));
                String lastPrice = String.valueOf(lastInt + valueAdd);
                // Re-inserts the point after the same number of integer digits: "1235" split at 2
                // gives "12.35".
                String valueAbove = lastPrice.substring(0, decimalPos) + "." + lastPrice.substring(decimalPos);
                above.setText(PriceFormatter.format(valueAbove));
                // Subtracting would go below zero, so below shows "0" and the method stops here;
                // above has already been written.
                if (lastInt < valueAdd) {
                    below.setText("0");
                    return;
                }

                lastPrice = String.valueOf(lastInt - valueAdd);
                // When the difference has no more digits than the integer part, the method returns
                // and below keeps its previous text.
                if (lastPrice.length() <= decimalPos) {
                    return;
                }
                // For "12.34" with a step of 1, 1233 is split at 2 into "12.33" and then
                // formatted.
                valueBelow = PriceFormatter.format(lastPrice.substring(0, decimalPos) + "." + lastPrice.substring(decimalPos));
            } else {
                // Prices under 1: the leading zeros of the fraction are rebuilt as a prefix,
                // because Integer.parseInt drops them from lastInt.
                String digits = value.replace(".", "");
                int lastInt = Integer.parseInt(digits);
                String lastIntText = String.valueOf(lastInt);
                String prefix;
                // The digit string is exactly one longer than lastInt's text when the only dropped
                // zero is the integer part's. For "0.45", digits is "045" and lastIntText is "45",
                // so above becomes "0.46" with a step of 1.
                if (digits.length() == lastIntText.length() + 1) {
                    above.setText("0." + (lastInt + valueAdd));
                    prefix = "0.";
                } else {
                    // keeps the leading zeros of the fraction
                    String zeros = digits.substring(0, digits.length() - lastIntText.length() - 1);
                    // For "0.0045" the last leading zero is at 2, zeros is "00", so above becomes
                    // "0.0046".
                    above.setText("0." + zeros + (lastInt + valueAdd));
                    prefix = "0." + zeros;
                }
                // Uses the same prefix as above, so "0.45" with a step of 1 gives "0.44" and
                // "0.0045" gives "0.0044". Neither field in this branch passes through
                // PriceFormatter.
                valueBelow = prefix + (lastInt - valueAdd);
            }
            below.setText(valueBelow);
        } else {

            // Whole-unit mode, used by the three presets wired in buildDialog. The cast truncates
            // toward zero, so "12.34" gives 12.
            int lastInt = (int) parsedValue;
            // These println calls write to standard output only; they do not change either field.
            System.out.println("=============== lastInt = " + lastInt);
            // For prices below 1 the integer part is 0, so this mode leaves both inputs untouched.
            if (lastInt > 0) {
                // Despite the name, this holds the point and the fraction after it, e.g. ".34" for
                // "12.34", so the fraction is carried over unchanged.
                String decimalPos = value.substring(value.indexOf("."));
                // The subtraction is done on ints before the string is appended, so 12 with a step
                // of 1 gives "11.34". A step larger than the integer part shows "0" instead.
                below.setText(lastInt >= valueAdd ? PriceFormatter.format(lastInt - valueAdd + decimalPos) : valueBelow);

                System.out.println("=============== lastPrice = " + lastInt);
                // Java evaluates left to right, so the two ints are summed before the fraction is
                // appended: 12 + 1 + ".34" gives "13.34", not "121.34".
                String lastPrice = lastInt + valueAdd + decimalPos;

                System.out.println("=============== lastPrice = " + lastPrice);

                above.setText(PriceFormatter.format(lastPrice));


            }

        }


    }

    /**
     * Must be called once before showDialog, refreshPrice or setPrice. Each lookup below first
     * records its id in i, so when one view is missing, control falls through every enclosing if
     * to the throw at the end, which names exactly that id.
     */
    public void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and without attaching; the view only enters a window through
        // setView on the dialog further down.
        View view = inflater.inflate(R.layout.dialoge_set_value, null, false);
        int i = R.id.PresetLayout;
        ConstraintLayout PresetLayout = view.findViewById(R.id.PresetLayout);
        if (PresetLayout != null) {
            i = R.id.back;
            ConstraintLayout back = view.findViewById(R.id.back);
            if (back != null) {
                i = R.id.cardView;
                CardView cardView = view.findViewById(R.id.cardView);
                if (cardView != null) {
                    i = R.id.constraintLayout3;
                    ConstraintLayout constraintLayout3 = view.findViewById(R.id.constraintLayout3);
                    if (constraintLayout3 != null) {
                        i = R.id.constraintLayout5;
                        ConstraintLayout constraintLayout5 = view.findViewById(R.id.constraintLayout5);
                        if (constraintLayout5 != null) {
                            i = R.id.et_AboveValue;
                            EditText aboveInput = view.findViewById(R.id.et_AboveValue);
                            if (aboveInput != null) {
                                i = R.id.et_BelowValue;
                                EditText belowInput = view.findViewById(R.id.et_BelowValue);
                                if (belowInput != null) {
                                    i = R.id.guideline2;
                                    Guideline guideline2 = view.findViewById(R.id.guideline2);
                                    if (guideline2 != null) {
                                        i = R.id.headetLayout;
                                        ConstraintLayout headetLayout = view.findViewById(R.id.headetLayout);
                                        if (headetLayout != null) {
                                            i = R.id.imCoinIcon;
                                            ImageView coinIcon = view.findViewById(R.id.imCoinIcon);
                                            if (coinIcon != null) {
                                                i = R.id.imageView7;
                                                ImageView grayIconBadge = view.findViewById(R.id.imageView7);
                                                if (grayIconBadge != null) {
                                                    i = R.id.inputLayout;
                                                    ConstraintLayout valueForm = view.findViewById(R.id.inputLayout);
                                                    if (valueForm != null) {
                                                        i = R.id.layStar;
                                                        ConstraintLayout layStar = view.findViewById(R.id.layStar);
                                                        if (layStar != null) {
                                                            // The layout's root must itself be a
                                                            // ConstraintLayout, or this cast throws
                                                            // ClassCastException.
                                                            ConstraintLayout mainLayout = (ConstraintLayout) view;
                                                            i = R.id.textView10;
                                                            TextView saveButton = view.findViewById(R.id.textView10);
                                                            if (saveButton != null) {
                                                                i = R.id.textView5;
                                                                TextView cancelButton = view.findViewById(R.id.textView5);
                                                                if (cancelButton != null) {
                                                                    i = R.id.textView70;
                                                                    TextView priceLabel = view.findViewById(R.id.textView70);
                                                                    if (priceLabel != null) {
                                                                        i = R.id.textView7_ruSymbol;
                                                                        TextView priceSymbol = view.findViewById(R.id.textView7_ruSymbol);
                                                                        if (priceSymbol != null) {
                                                                            i = R.id.tv_Coinname;
                                                                            TextView coinNameLabel = view.findViewById(R.id.tv_Coinname);
                                                                            if (coinNameLabel != null) {
                                                                                i = R.id.tv_CurrentPrice;
                                                                                TextView tv2 = view.findViewById(R.id.tv_CurrentPrice);
                                                                                if (tv2 != null) {
                                                                                    i = R.id.tv_MaxVal;
                                                                                    TextView tvTitle = view.findViewById(R.id.tv_MaxVal);
                                                                                    if (tvTitle != null) {
                                                                                        i = R.id.tv_MinVal;
                                                                                        TextView MinVal = view.findViewById(R.id.tv_MinVal);
                                                                                        if (MinVal != null) {
                                                                                            i = R.id.tv_Ok;
                                                                                            TextView Ok = view.findViewById(R.id.tv_Ok);
                                                                                            if (Ok != null) {
                                                                                                i = R.id.tv_Preset1;
                                                                                                TextView preset1 = view.findViewById(R.id.tv_Preset1);
                                                                                                if (preset1 != null) {
                                                                                                    i = R.id.tv_Preset10;
                                                                                                    TextView preset10 = view.findViewById(R.id.tv_Preset10);
                                                                                                    if (preset10 != null) {
                                                                                                        i = R.id.tv_Preset2;
                                                                                                        TextView preset2 = view.findViewById(R.id.tv_Preset2);
                                                                                                        if (preset2 != null) {
                                                                                                            i = R.id.tv_Preset20;
                                                                                                            TextView preset20 = view.findViewById(R.id.tv_Preset20);
                                                                                                            if (preset20 != null) {
                                                                                                                i = R.id.tv_Preset3;
                                                                                                                TextView preset3 = view.findViewById(R.id.tv_Preset3);
                                                                                                                if (preset3 != null) {
                                                                                                                    i = R.id.tv_Preset5;
                                                                                                                    TextView preset5 = view.findViewById(R.id.tv_Preset5);
                                                                                                                    if (preset5 != null) {
                                                                                                                        i = R.id.tv_SVCancel;
                                                                                                                        TextView SVclose = view.findViewById(R.id.tv_SVCancel);
                                                                                                                        if (SVclose != null) {
                                                                                                                            i = R.id.tv_SavedMsg;
                                                                                                                            TextView savedMessage = view.findViewById(R.id.tv_SavedMsg);
                                                                                                                            if (savedMessage != null) {
                                                                                                                                i = R.id.tv_Symbol;
                                                                                                                                TextView coinKeyHolder = view.findViewById(R.id.tv_Symbol);
                                                                                                                                if (coinKeyHolder != null) {
                                                                                                                                    // The constructor takes its views by position, so
                                                                                                                                    // reordering these arguments changes which view each
                                                                                                                                    // binding field refers to. mainLayout fills two
                                                                                                                                    // slots.
                                                                                                                                    this.binding = new AlertDialogViews(
                                                                                                                                            mainLayout,
                                                                                                                                            PresetLayout,
                                                                                                                                            back,
                                                                                                                                            cardView,
                                                                                                                                            constraintLayout3,
                                                                                                                                            constraintLayout5,
                                                                                                                                            aboveInput,
                                                                                                                                            belowInput,
                                                                                                                                            guideline2,
                                                                                                                                            headetLayout,
                                                                                                                                            coinIcon,
                                                                                                                                            grayIconBadge,
                                                                                                                                            valueForm,
                                                                                                                                            layStar,
                                                                                                                                            mainLayout,
                                                                                                                                            saveButton,
                                                                                                                                            cancelButton,
                                                                                                                                            priceLabel,
                                                                                                                                            priceSymbol,
                                                                                                                                            coinNameLabel,
                                                                                                                                            tv2,
                                                                                                                                            tvTitle,
                                                                                                                                            MinVal,
                                                                                                                                            Ok,
                                                                                                                                            preset1,
                                                                                                                                            preset10,
                                                                                                                                            preset2,
                                                                                                                                            preset20,
                                                                                                                                            preset3,
                                                                                                                                            preset5,
                                                                                                                                            SVclose,
                                                                                                                                            savedMessage,
                                                                                                                                            coinKeyHolder);
                                                                                                                                    // The dialog is created from an empty builder; its
                                                                                                                                    // content is attached later with setView rather than
                                                                                                                                    // through the builder.
                                                                                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                                                                                                                                    this.dialog = builder.create();
                                                                                                                                    Window window = dialog.getWindow();
                                                                                                                                    // A transparent window background hides the default
                                                                                                                                    // dialog frame so only the inflated layout is drawn.
                                                                                                                                    // requireNonNull throws if the dialog has no window.
                                                                                                                                    Objects.requireNonNull(window)
                                                                                                                                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                                                                                                    // Reports a choice once the dialog closes, whatever
                                                                                                                                    // caused the dismissal. Clearing pendingCoin
                                                                                                                                    // afterwards means a later close, cancel or back
                                                                                                                                    // press reports nothing. Every alert button reports
                                                                                                                                    // only through this path, so each choice is reported once.
                                                                                                                                    dialog.setOnDismissListener(dialogInterface -> {
                                                                                                                                        if (pendingCoin != null) {
                                                                                                                                            listener.onValueSet(pendingCoin, position, lastIndex);
                                                                                                                                            pendingCoin = null;
                                                                                                                                        }
                                                                                                                                        // Runs on every dismissal, after the report,
                                                                                                                                        // including dismissals that report nothing.
                                                                                                                                        new DialogDismissListener(this).onDismiss(dialogInterface);
                                                                                                                                    });

                                                                                                                                    // Hidden here and again in showDialog, so each
                                                                                                                                    // opening starts with the value form rather than the
                                                                                                                                    // saved message.
                                                                                                                                    this.binding.savedMessage.setVisibility(View.GONE);
                                                                                                                                    this.binding.presetOneButton.setOnClickListener(v ->
                                                                                                                                    {
                                                                                                                                        // Whole-unit step of 1 around the latest price: with
                                                                                                                                        // currentValue "12.34", below becomes 11.34 and
                                                                                                                                        // above 13.34 after formatting.
                                                                                                                                        this.updateValues(1, currentValue, this.binding.aboveInput, this.binding.belowInput, false);

                                                                                                                                    });
                                                                                                                                    this.binding.aboveButton.setOnClickListener(v -> {
                                                                                                                                        // pendingCoin and coin are the same object, so the
                                                                                                                                        // listener sees the alertType and highPrice set on
                                                                                                                                        // the next lines even though they are assigned after
                                                                                                                                        // this. The input text is stored exactly as typed,
                                                                                                                                        // without validation.
                                                                                                                                        pendingCoin = this.coin;
                                                                                                                                        this.coin.alertType = "above";
                                                                                                                                        this.coin.highPrice = binding.aboveInput.getText().toString();
                                                                                                                                        dialog.dismiss();
                                                                                                                                    });
                                                                                                                                    this.binding.presetTwoButton.setOnClickListener(v ->
                                                                                                                                    {
                                                                                                                                        // Same as the first preset with a step of 2: "12.34"
                                                                                                                                        // gives 10.34 and 14.34.
                                                                                                                                        this.updateValues(2, currentValue, this.binding.aboveInput, this.binding.belowInput, false);

                                                                                                                                    });
                                                                                                                                    this.binding.belowButton.setOnClickListener(v ->
                                                                                                                                    {
                                                                                                                                        // Only lowPrice is written, so highPrice keeps
                                                                                                                                        // whatever value coin already held.
                                                                                                                                        coin.alertType = "below";
                                                                                                                                        coin.lowPrice = binding.belowInput.getText().toString();
                                                                                                                                        pendingCoin = coin;
                                                                                                                                        dialog.dismiss();
                                                                                                                                    });
                                                                                                                                    this.binding.presetThreeButton.setOnClickListener(v ->
                                                                                                                                    {
                                                                                                                                        // Step of 3: "12.34" gives 9.34 and 15.34; a price
                                                                                                                                        // whose integer part is below 3 gets "0" in the
                                                                                                                                        // lower input.
                                                                                                                                        this.updateValues(3, currentValue, this.binding.aboveInput, this.binding.belowInput, false);

                                                                                                                                    });
                                                                                                                                    // Performs the same writes as aboveButton, so either
                                                                                                                                    // view produces an identical "above" alert.
                                                                                                                                    this.binding.confirmAboveButton.setOnClickListener(v ->
                                                                                                                                    {
                                                                                                                                        pendingCoin = coin;
                                                                                                                                        coin.alertType = "above";
                                                                                                                                        coin.highPrice = binding.aboveInput.getText().toString();
                                                                                                                                        dialog.dismiss();
                                                                                                                                    });

                                                                                                                                    // setView is applied to the already created dialog;
                                                                                                                                    // it takes effect when showDialog first shows it.
                                                                                                                                    this.dialog.setView(binding.root);
                                                                                                                                    // Back presses and outside taps dismiss the dialog;
                                                                                                                                    // since they set no pendingCoin, the dismiss
                                                                                                                                    // listener reports nothing for them.
                                                                                                                                    this.dialog.setCancelable(true);
                                                                                                                                    this.binding.coinNameLabel.setOnClickListener(v -> {
                                                                                                                                    });
                                                                                                                                    this.binding.saveButton.setOnClickListener(new DialogButtonClickListener(this, 4));
                                                                                                                                    // Dismisses without setting pendingCoin, so closing
                                                                                                                                    // the dialog reports no alert.
                                                                                                                                    this.binding.closeButton.setOnClickListener(v -> dialog.dismiss());
                                                                                                                                    // The star toggles pendingSave; the decimal presets step the last decimal by 1, 2 or 3.
                                                                                                                                    this.binding.starView.setOnClickListener(new SaveButtonClickListener(this, 4));
                                                                                                                                    this.binding.presetFiveButton.setOnClickListener(new SaveButtonClickListener(this, 2));
                                                                                                                                    this.binding.presetTenButton.setOnClickListener(new DialogButtonClickListener(this, 2));
                                                                                                                                    this.binding.presetTwentyButton.setOnClickListener(new SaveButtonClickListener(this, 3));
                                                                                                                                    // The only button that writes both limits in one
                                                                                                                                    // tap.
                                                                                                                                    this.binding.bothButton.setOnClickListener(v -> {
                                                                                                                                        this.pendingCoin = this.coin;
                                                                                                                                        // For "both", highPrice takes the above input and lowPrice
                                                                                                                                        // the below input.
                                                                                                                                        this.coin.alertType = "both";
                                                                                                                                        this.coin.highPrice = binding.aboveInput.getText().toString();
                                                                                                                                        this.coin.lowPrice = binding.belowInput.getText().toString();
                                                                                                                                        this.dialog.dismiss();
                                                                                                                                    });
                                                                                                                                    // Returning here skips the throw below, which is
                                                                                                                                    // reached only when some lookup returned null.
                                                                                                                                    return;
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
        // i still holds the id of the first view that was not found, so the message names the
        // missing view's resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Uses topBinding, which buildDialog does not set; it must be assigned before this is called.
     */
    public final void setTopPrice(String price) {
        topBinding.topPriceLabel.setText(PriceFormatter.format(price));
    }

    /**
     * Formats the raw price text through PriceFormatter before showing it in the dialog's price
     * label.
     */
    public final void setPrice(String price) {
        binding.priceLabel.setText(PriceFormatter.format(price));
    }

    /**
     * m maps a symbol to its latest CoinInfo; only the entry for selectedItem's symbol is used,
     * and a map without it changes nothing.
     */
    public void refreshPrice(Map<String, CoinInfo> m) {
        // While the dialog is hidden, updates are dropped entirely, so currentValue and lastValue
        // keep their old values until the next update arrives while it is showing.
        if (dialog.isShowing()) {
            CoinInfo currentCoin = selectedItem;
            if (currentCoin != null) {
                CoinInfo updatedCoin = m.get(currentCoin.symbol);
                if (updatedCoin != null) {
                    String newPrice = updatedCoin.lastPrice;
                    // Updating currentValue here means the next preset tap steps from the newest
                    // price.
                    currentValue = newPrice;
                    // A nonzero lastValue means a price was already shown, so the new one can be
                    // compared and flashed; zero takes the else path and shows the price without a
                    // flash.
                    if (lastValue != 0) {
                        // Throws NumberFormatException for non-numeric price text, after
                        // currentValue has already been replaced.
                        float price = Float.parseFloat(newPrice);
                        setPrice(currentValue);
                        float oldPrice = lastValue;
                        // With lastValue 10.5 and a new price "10.7" the label flashes up; an
                        // equal price flashes nothing.
                        if (price > oldPrice) {
                            priceFlasher.flashUp(binding.priceLabel);
                        } else if (price < oldPrice) {
                            priceFlasher.flashDown(binding.priceLabel);
                        }
                        // Becomes the reference for the next comparison.
                        lastValue = Float.parseFloat(currentValue);

                    } else {
                        // First price after a zero lastValue: it is recorded and shown without any
                        // flash.
                        currentValue = newPrice;
                        lastValue = Float.parseFloat(newPrice);
                        setPrice(currentValue);
                    }
                }
            }
        }
    }

    /**
     * coin must be non-null with baseAsset, quoteAsset and lastPrice set; only the observation
     * step checks for nulls, and the header code below dereferences them directly.
     */
    public void showDialog(CoinInfo coin, int position) {
        selectedItem = coin;
        // position is static, so this assignment is shared by every instance and is what the
        // dismiss listener later reports.
        this.position = position;
        // Makes the star view ignore taps while this dialog is open.
        binding.starView.setClickable(false);
        // Observation starts only when a symbol, a source and data for that symbol all exist;
        // otherwise the dialog shows the static lastPrice and waits for refreshPrice calls.
        if (selectedItem != null && selectedItem.symbol != null && priceSource != null && priceSource.getCoinData(selectedItem.symbol) != null) {
            priceSource.getCoinData(selectedItem.symbol).observe(lifecycleOwner, new CallbackAdapter(this));
        }
        binding.savedMessage.setVisibility(View.GONE);
        binding.valueForm.setVisibility(View.VISIBLE);
        // Clearing both inputs keeps values typed for a previous coin from carrying over.
        binding.belowInput.getText().clear();
        binding.aboveInput.getText().clear();

        // A new CoinTable is built on every call, so the entries below are written into a fresh
        // table each time.
        CoinTable coinLogos = new CoinTable();
        Map<String, String> coinNames = new HashMap<>();
        Map<String, Integer> iconResources = new HashMap<>();
        // coinsData is the CoinTable's own m map, not a copy, so each put below writes into that
        // table.
        Map<String, String> coinsData = coinLogos.m;
        coinsData.put("1inch", "1inch");
        coinsData.put("ada", "Cardano");
        coinsData.put("ark", "Ark");
        coinsData.put("atom", "Cosmos");
        coinsData.put("avax", "Avalanche");
        coinsData.put("bat", "Basic Attention Token");
        coinsData.put("bch", "Bitcoin Cash");
        coinsData.put("bnb", "Bitcoin Coin");
        coinsData.put("btc", "Bitcoin");
        coinsData.put("btt", "BitTorrent");
        coinsData.put("busd", "BUSD");
        coinsData.put("bzrx", "bZx Protocol");
        coinsData.put("cake", "PancakeSwap");
        coinsData.put("chr", "Chromia");
        coinsData.put("ckb", "Nervos Network");
        coinsData.put("coti", "COTI");
        coinsData.put("crv", "Curve DAO Token");
        coinsData.put("ctsi", "Cartesi");
        coinsData.put("cvc", "Civic");
        coinsData.put("dash", "Dash");
        coinsData.put("dcr", "Decred");
        coinsData.put("dent", "Dent");
        coinsData.put("dbg", "DigiByte");
        coinsData.put("dock", "Dock");
        coinsData.put("doge", "Dogecoin");
        coinsData.put("dot", "Polkadot");
        coinsData.put("enj", "Enjin");
        coinsData.put("eos", "EOS");
        coinsData.put("etc", "Ethereum Classic");
        coinsData.put("eth", "Ethereum");
        coinsData.put("ez", "Easy V2");
        coinsData.put("fil", "Filecoin");
        coinsData.put("ftm", "Fantom");
        coinsData.put("ftt", "FTX Token");
        coinsData.put("hbar", "Hedera Hashgraph");
        coinsData.put("hnt", "Helium");
        coinsData.put("hot", "Holo");
        coinsData.put("icp", "Internet Computer");
        coinsData.put("iost", "IOSToken");
        coinsData.put("iotx", "lotx");
        coinsData.put("kmd", "komodo");
        coinsData.put("link", "Chainlink");
        coinsData.put("ltc", "Litecoin");
        coinsData.put("luna", "Terra");
        coinsData.put("mana", "Decentraland");
        coinsData.put("matic", "Matic Network");
        coinsData.put("mdx", "Mdex");
        coinsData.put("omg", "OmiseGO");
        coinsData.put("ont", "Ontology");
        coinsData.put("paxg", "Paxos Gold");
        coinsData.put("pha", "Phala Network");
        coinsData.put("push", "Ethereum Push Notification Service");
        coinsData.put("reef", "Reef");
        coinsData.put("ren", "REN");
        coinsData.put("rlc", "iExecRLC");
        coinsData.put("sc", "Siacoin");
        coinsData.put("shib", "SHIBA INU");
        coinsData.put("sxp", "Swipe");
        coinsData.put("tko", "Toko Token");
        coinsData.put("trb", "Tellor");
        coinsData.put("trx", "Tron");
        coinsData.put("uft", "UniLend");
        coinsData.put("uma", "UMA");
        coinsData.put("uni", "Uniswap");
        coinsData.put("usdt", "Tether USD");
        coinsData.put("vet", "VeChain");
        coinsData.put("win", "WINk");
        coinsData.put("wrx", "WazirX Token");
        coinsData.put("xem", "Nem");
        coinsData.put("xlm", "Stellar");
        coinsData.put("xrp", "Ripple");
        coinsData.put("xvg", "Verge");
        coinsData.put("xvs", "Venus");
        coinsData.put("yfi", "Yearn Finance");
        coinsData.put("yfii", "DFI.Money");
        coinsData.put("zec", "Zcash");
        coinsData.put("zil", "Zilliqa");
        coinsData.put("zrx", "0x Protocol");
        coinsData.put("mir", "Mirror Protocol");
        coinsData.put("sol", "Solana");
        coinsData.put("vite", "VITE");
        coinsData.put("dnt", "District0x");
        coinsData.put("keep", "Keep Network");
        coinsData.put("axs", "Axie infinity");
        coinsData.put("alpha", "Alpha Finance Labs");
        coinsData.put("alice", "MyNeighborAlice");
        coinsData.put("stx", "Stacks");
        coinsData.put("xec", "eCash");
        coinsData.put("aave", "Aave");
        coinsData.put("adx", "AdEx Network");
        coinsData.put("aion", "AION");
        coinsData.put("algo", "Algorand");
        coinsData.put("ankr", "Ankr");
        coinsData.put("ardr", "Ardor");
        coinsData.put("ava", "Travala.com");
        coinsData.put("bal", "Balancer");
        coinsData.put("band", "Band Protocol");
        coinsData.put("bcha", "Bitcoin Cash ABC");
        coinsData.put("bchsv", "Bitcoin Cash SV");
        coinsData.put("blz", "Bluzelle");
        coinsData.put("bnt", "Bancor");
        coinsData.put("btg", "Bitcoin Gold");
        coinsData.put("bts", "BitShares");
        coinsData.put("celr", "Celer Network");
        coinsData.put("chz", "Chiliz");
        coinsData.put("comp", "Compound");
        coinsData.put("cos", "Contentos");
        coinsData.put("cream", "Cream Finance");
        coinsData.put("data", "Streamr DATAcoin");
        coinsData.put("dexe", "DeXe");
        coinsData.put("dgb", "DigiByte");
        coinsData.put("dusk", "Dusk Network");
        coinsData.put("egld", "Elrond Gold");
        coinsData.put("fet", "Fetch.AI");
        coinsData.put("firo", "Firo");
        coinsData.put("front", "Frontier");
        coinsData.put("fun", "FunFair");
        coinsData.put("glm", "Golem");
        coinsData.put("grs", "GroestlCoin");
        coinsData.put("grt", "The Graph");
        coinsData.put("gto", "Gifto");
        coinsData.put("gxs", "GXChain");
        coinsData.put("hive", "Hive");
        coinsData.put("icx", "Icon");
        coinsData.put("inj", "Injective Protocol");
        coinsData.put("iota", "MIOTA");
        coinsData.put("kava", "Kava");
        coinsData.put("ksm", "Kusama");
        coinsData.put("loom", "Loom");
        coinsData.put("lrc", "Contentos");
        coinsData.put("lsk", "Loopring");
        coinsData.put("mkr", "Maker");
        coinsData.put("mlt", "Metal");
        coinsData.put("nano", "Nano");
        coinsData.put("nas", "Nebulas");
        coinsData.put("nbs", "New BitShares");
        coinsData.put("ncash", "Nucleus Vision");
        coinsData.put("near", "NEAR Protocol");
        coinsData.put("neo", "Neo");
        coinsData.put("nkn", "NKN");
        coinsData.put("ogn", "Origin Token");
        coinsData.put("one", "Harmony");
        coinsData.put("oxt", "Orchid");
        coinsData.put("pax", "Paxos Standard Token");
        coinsData.put("pnt", "pNetwork");
        coinsData.put("poly", "Polymath");
        coinsData.put("pundix", "Pundi X");
        coinsData.put("qkc", "QuarkChain Token");
        coinsData.put("qtum", "Qtum");
        coinsData.put("rep", "Augur");
        coinsData.put("req", "Request Network");
        coinsData.put("rune", "THORChain");
        coinsData.put("rvn", "Ravencoin");
        coinsData.put("sand", "Sandbox");
        coinsData.put("snt", "Status Network");
        coinsData.put("snx", "Synthetix Network Token");
        coinsData.put("srm", "Serum");
        coinsData.put("steem", "Steem");
        coinsData.put("stmx", "StormX");
        coinsData.put("storj", "Storj");
        coinsData.put("strax", "Stratis");
        coinsData.put("sushi", "SushiSwap");
        coinsData.put("swipe", "Swipe");
        coinsData.put("tfuel", "Theta Fuel");
        coinsData.put("theta", "Theta Token");
        coinsData.put("tomo", "Tomochain");
        coinsData.put("tusd", "True USD");
        coinsData.put("usdc", "USD Coin");
        coinsData.put("vib", "Viberate");
        coinsData.put("waves", "Waves");
        coinsData.put("wtc", "WaltonChain");
        coinsData.put("xmr", "Monero");
        coinsData.put("xtz", "Tezos");
        coinsData.put("nuls", "Nuls");

        // Copies the symbol-to-name entries, keyed by lower-case symbol, into a local map.
        coinNames.putAll(coinsData);
        iconResources.putAll(coinLogos.icons());
        // The icon is looked up with baseAsset exactly as stored, so a key that differs in case
        // falls back to the gray placeholder.
        binding.coinIcon.setImageResource(iconResources.get(selectedItem.baseAsset) != null ? iconResources.get(selectedItem.baseAsset) : R.drawable.roungedge_gray);
        int exchangeImg = iconResources.get(selectedItem.baseAsset) != null ? iconResources.get(selectedItem.baseAsset) : R.drawable.roungedge_gray;
        // The badge appears only when the placeholder icon was chosen, marking a pair with no icon
        // of its own.
        if (exchangeImg == R.drawable.roungedge_gray) {
            binding.grayIconBadge.setVisibility(View.VISIBLE);
        } else {
            binding.grayIconBadge.setVisibility(View.GONE);
        }
        // The lookup above used baseAsset unchanged; only the label shows it upper-cased.
        binding.symbolLabel.setText(selectedItem.baseAsset.toUpperCase());
        // Produces text such as " / USDT", shown after the base symbol.
        binding.quoteLabel.setText(String.format(" / %s", selectedItem.quoteAsset.toUpperCase()));
        binding.coinNameLabel.setText(selectedItem.name);
        this.setPrice(selectedItem.lastPrice);
        // Showing the dialog before seeding lastValue is fine, since refreshPrice only compares
        // once a price has been recorded.
        dialog.show();
        // Seeds the comparison baseline so the first live update can flash. A non-numeric
        // lastPrice throws here, with the dialog already shown.
        lastValue = Float.parseFloat(selectedItem.lastPrice);
    }

    /**
     * Implemented by the caller to receive the finished alert; called from the dismiss listener
     * with position and lastIndex as the two ints.
     */
    public interface ValueListener {
        void onValueSet(PriceAlert coin, int index, int above);
    }
}
