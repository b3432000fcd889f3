/*
 * Robolectric tests that drive the app from its launcher. Each Form row describes one form screen.
 * open() reaches that screen through HomeActivity's buttons, and generate() fills and submits it.
 * The tests check the intent handed to QRGenerateActivity, the QR bytes it carries, both back
 * paths and field validation. next() consumes started intents from the shadow's queue, so each
 * check pops exactly the intent it expects. Native graphics mode gives bitmaps real pixels for
 * zxing to read. ResultScreensTest reuses these static helpers.
 */
package com.lorvezo.secretmessagebyqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAndFormsTest {

    /** A form as the home screen reaches it: its button, its extra's key, its fields top to bottom. */
    static final class Form {
        final int button;
        final Class<?> screen;
        /**
         * Name of the string extra the form's start button sends its text under; the send test
         * reads the text back by this key.
         */
        final String key;
        final int[] fields;
        /**
         * Good values in field order. Joined with newlines, they are the text each form must send
         * and encode.
         */
        final String[] values;
        /** n: number, e: email, w: website, t: text; one a field. */
        final String kinds;

        Form(int button, Class<?> screen, String key, int[] fields, String[] values, String kinds) {
            this.button = button;
            this.screen = screen;
            this.key = key;
            this.fields = fields;
            this.values = values;
            this.kinds = kinds;
        }
    }

    /**
     * Held apart from FORMS because ResultScreensTest uses it as its single fixture.
     */
    static final Form MESSAGE = new Form(R.id.btn_message, MessageActivity.class, "message",
            new int[]{R.id.msg_num, R.id.msg_name}, new String[]{"9876543210", "Asha"}, "nt");
    /**
     * For each row, fields, values and kinds must match in length and follow on-screen order.
     * check() fills fields by index and expects the failing index, and only it, to be marked.
     */
    static final Form[] FORMS = {
            MESSAGE,
            new Form(R.id.btn_profile, ProfileActivity.class, "profile",
                    new int[]{R.id.edt_name, R.id.edt_number, R.id.edt_email, R.id.edt_website, R.id.edt_address},
                    new String[]{"Asha Rao", "9876543210", "asha@mail.com", "www.asha.com", "12 Lake Road"}, "tnewt"),
            new Form(R.id.btn_website, WebsiteActivity.class, "website",
                    new int[]{R.id.website}, new String[]{"https://example.org/qr"}, "w"),
            new Form(R.id.btn_business_profile, Business_ProfileActivity.class, "business_profile",
                    new int[]{R.id.edt_bpname, R.id.edt_bpnumber, R.id.edt_bpemail, R.id.edt_bpwebsite,
                            R.id.edt_bpaddress, R.id.edt_qualification},
                    new String[]{"Rao Prints", "01234567890", "sales@rao.in", "rao.in", "4 Mill St", "MBA"}, "tnewtt"),
            new Form(R.id.btn_company_profile, Company_ProfileActivity.class, "comapny_profile",
                    new int[]{R.id.edt_cpname, R.id.edt_vision, R.id.edt_location, R.id.edt_website,
                            R.id.edt_email, R.id.edt_contactus},
                    new String[]{"Lorvezo", "Codes for all", "Pune", "lorvezo.com", "hi@lorvezo.com", "9123456780"}, "tttwen"),
    };

    /** The activity that the manifest marks as launcher, started as the launcher starts it. */
    static Activity launch() throws ClassNotFoundException {
        // setPackage limits the query to this app, so only its own launcher activities count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Exactly one launcher must resolve; none or several fails here.
        assertEquals(1, found.size());
        // The component is set so the activity receives the same explicit intent a launcher would
        // give it.
        main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
        return start(Class.forName(found.get(0).activityInfo.name), main);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Class<?> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the layout is attached
        // and performClick reaches real listeners.
        return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
    }

    /** The next activity that the given one started, checked to be of the given class. */
    static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes what it returns, so repeated calls walk started intents
        // in order. If nothing was started it returns null, and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Activity open(Form form) throws ClassNotFoundException {
        // A new home activity on every call, so the button's intent is the only one queued.
        Activity home = launch();
        home.findViewById(form.button).performClick();
        return start(form.screen, next(home, form.screen));
    }

    static String joined(Form form) {
        // Example: MESSAGE gives 9876543210, a newline, then Asha.
        return String.join("\n", form.values);
    }

    /** Fills a form with its good values, clicks start and returns the intent for the result screen. */
    static Intent generate(Form form) throws ClassNotFoundException {
        Activity screen = open(form);
        // All fields are filled before start is clicked, so the screen validates every value at
        // once.
        for (int i = 0; i < form.fields.length; i++) {
            ((EditText) screen.findViewById(form.fields[i])).setText(form.values[i]);
        }
        screen.findViewById(R.id.start).performClick();
        return next(screen, QRGenerateActivity.class);
    }

    static String readQr(byte[] png) throws Exception {
        // The PNG is decoded back to ARGB pixels for RGBLuminanceSource. If no code is found,
        // QRCodeReader throws NotFoundException and the test fails.
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void homeOpensEachFormAndBothBacksReturnHome() throws Exception {
        for (Form form : FORMS) {
            // Each form gets its own home and screen, so the two next() calls see only this
            // screen's intents.
            Activity screen = open(form);
            screen.findViewById(R.id.btn_back).performClick();
            next(screen, HomeActivity.class);
            // A full down-and-up pair is sent, as a real press delivers it, so back handling on
            // either half is exercised.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            next(screen, HomeActivity.class);
        }
    }

    @Test
    public void eachFormSendsItsTextAndAQrCodeOfIt() throws Exception {
        for (Form form : FORMS) {
            Intent result = generate(form);
            // The extra and the decoded QR text must both equal the joined values, so any
            // trimming, reordering or reformatting fails.
            assertEquals(joined(form), result.getStringExtra(form.key));
            assertEquals(joined(form), readQr(result.getByteArrayExtra("QRImage")));
        }
        // A valid address whose domain has capitals, a digit, a hyphen and a subdomain.
        for (Form form : FORMS) {
            // Only forms with an email field take part. The index comes from kinds, e.g. 2 for
            // profile's tnewt and 4 for tttwen.
            int email = form.kinds.indexOf('e');
            if (email >= 0) {
                // values is cloned so the shared FORMS row stays unchanged for later loops and
                // tests; the other arrays are only read.
                Form other = new Form(form.button, form.screen, form.key, form.fields, form.values.clone(), form.kinds);
                other.values[email] = "Asha.Rao@Mail-2.Example.co.in";
                assertEquals(joined(other), generate(other).getStringExtra(form.key));
            }
        }
    }

    /**
     * For each field of each form: empty, then malformed where its kind has a format. The later
     * fields are left empty too, so only the first failing field may be marked, and nothing starts.
     */
    @Test
    public void eachFieldMarksOnlyItselfWhenItIsTheFirstToFail() throws Exception {
        for (Form form : FORMS) {
            Activity screen = open(form);
            // Every field is tried empty. Malformed values are tried only for kinds n, e and w,
            // since text fields have no format.
            for (int i = 0; i < form.fields.length; i++) {
                char kind = form.kinds.charAt(i);
                check(screen, form, i, "", "Required");
                if (kind == 'n') {
                    // Nine digits, one short of the ten required.
                    check(screen, form, i, "987654321", "Please Enter 10 digit number");
                } else if (kind == 'e') {
                    // The domain has no dot.
                    check(screen, form, i, "asha@mail", "Please Enter valid Email");
                } else if (kind == 'w') {
                    check(screen, form, i, "not a site", "Please enter a valid website.");
                }
            }
        }
    }

    /**
     * Fields before failing get their good values, the failing one gets value, and later ones are
     * left empty. Example: profile with failing 2 and value asha@mail has name and number good,
     * email malformed, and website and address empty, so only email may carry an error.
     */
    private static void check(Activity screen, Form form, int failing, String value, String error) {
        for (int i = 0; i < form.fields.length; i++) {
            EditText field = screen.findViewById(form.fields[i]);
            // Errors are cleared first so a mark left by the previous call cannot pass or fail
            // this one.
            field.setError(null);
            field.setText(i < failing ? form.values[i] : i == failing ? value : "");
        }
        screen.findViewById(R.id.start).performClick();
        for (int i = 0; i < form.fields.length; i++) {
            EditText field = screen.findViewById(form.fields[i]);
            String message = form.key + " field " + i + " given \"" + value + "\"";
            if (i == failing) {
                // String.valueOf turns a missing error into "null", so the comparison fails with
                // the field's message.
                assertEquals(message, error, String.valueOf(field.getError()));
                assertTrue(message, field.isFocused());
            } else {
                assertNull(message, field.getError());
            }
        }
        // A null means the click started nothing. Because nothing was queued, the next call starts
        // from an empty queue as well.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
