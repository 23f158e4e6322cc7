// Stand-in for the NoInternetDialog library (not served here): a dialog telling the user that there
// is no internet connection.
package am.appwise.components.ni;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class NoInternetDialog extends Dialog {
    private NoInternetDialog(Context context) {
        super(context);
        setTitle("No internet connection");
        TextView message = new TextView(context);
        message.setPadding(48, 24, 48, 24);
        message.setText("Connect to the internet to download this chapter.");
        setContentView(message);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public NoInternetDialog build() {
            return new NoInternetDialog(context);
        }
    }
}
