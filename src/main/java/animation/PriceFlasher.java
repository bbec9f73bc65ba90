package animation;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Flashes a price label: green when the price went up, red when it went down, back to its own
 * colours after FLASH_MILLIS. A new flash first ends the one still running.
 */
public final class PriceFlasher {
    public static final long FLASH_MILLIS = 500;

    private TextView flashedLabel;
    private Runnable restore;

    public void flashUp(TextView label) {
        flash(label, Color.rgb(0x2E, 0x7D, 0x32));
    }

    public void flashDown(TextView label) {
        flash(label, Color.rgb(0xC6, 0x28, 0x28));
    }

    private void flash(TextView label, int color) {
        if (restore != null) {
            flashedLabel.removeCallbacks(restore);
            restore.run();
        }
        ColorStateList ownColors = label.getTextColors();
        label.setTextColor(color);
        flashedLabel = label;
        restore = () -> {
            label.setTextColor(ownColors);
            restore = null;
        };
        label.postDelayed(restore, FLASH_MILLIS);
    }
}
