// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger. There is no event
// service here: a logged purchase goes to the device log (tag "AppEventsLogger").
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Log.i("AppEventsLogger", "purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
    }
}
