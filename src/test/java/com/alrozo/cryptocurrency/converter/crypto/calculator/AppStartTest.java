package com.alrozo.cryptocurrency.converter.crypto.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromTheManifest() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("first_launch"));
        assertTrue(MainApplication.billingHelper.shouldShowAds());
        assertTrue(MainApplication.shouldShowInThisCountry);
        System.out.println(Typeface.DEFAULT + " " + Typeface.create((String) null, Typeface.NORMAL));
        ShadowLog.getLogsForTag(BillingHelper.Tag).forEach(l -> System.out.println(l.msg));
    }
}
