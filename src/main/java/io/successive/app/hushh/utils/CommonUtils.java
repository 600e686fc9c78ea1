/*
 * Static helpers shared across screens. They read stored user values from the app's private
 * preferences and return 0 or an empty string when a key is absent. Other helpers animate view
 * heights for collapsing and expanding, turn timestamps in HushConstants.DATE_TIME_FORMAT into
 * display and relative-time text, work out an age from a birth date, and save or recompress
 * images. The date helpers format the current time into the same pattern before subtracting, so
 * both sides have the same precision and time zone.
 */
package io.successive.app.hushh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;

import io.successive.app.hush.libs.utils.animations.ScaleInAnimationAdapter;
import io.successive.app.hushh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CommonUtils {

    public static int width;
    public static int height;

    /**
     * Returns 0 when no id is stored.
     */
    public static int USER_ID( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getInt("id", 0);
    }

    public static String GET_INTEREST( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString(HushConstants.INTEREST, "");
    }

    public static String FILTER_PASSWORD( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("filterPassword", "");
    }

    public static String USER_EMAIL( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("email", "");
    }

    public static String USER_NAME( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("name", "");
    }

    public static String USER_ABOUT( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("about", "");
    }

    public static String USER_AGE( Context context) {
        String age = context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("age", "");

        return age;
    }

    public static String USER_CITY( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("city", "");
    }

    public static String USER_COUNTRY( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("country", "");
    }

    public static String USER_PROFILEPIC( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("profile_image", "");
    }

    public static String USER_SAFE_MODE( Context context) {
        return context.getSharedPreferences("io.com.app.hushh", Context.MODE_PRIVATE).getString("safe_mode", "");
    }


    /**
     * Each character with code 1 to 126 counts as half a unit and every other character as one,
     * then the total is rounded half up. Example: "ab" gives 1, "abc" gives 1.5, which rounds to
     * 2, and a CJK character adds a full 1.
     */
    public static long calculateLength(CharSequence c) {

        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }

        return Math.round(len);
    }


    /**
     * Shrinks the view from its current measured height to zero over 500 ms and then hides it. The
     * view must already be measured. Example: at interpolatedTime 0.5, a 200-pixel view is 100
     * pixels tall.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is taken out of layout instead of being left at
                // height zero.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }

    /**
     * Measures the view at its parent's width with unlimited height to find its natural height,
     * then grows it from 1 pixel to that height over 500 ms. The parent must already be laid out
     * so its width is not zero.
     */
    public static void expand(final View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is set small before the view becomes visible, so the view does not flash at
        // full size before the animation starts.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hands sizing back to WRAP_CONTENT, so later content changes can
                // resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(500);
        v.startAnimation(a);
    }


    /**
     * Expects year, month and day separated by dashes and returns the age as text. Input without a
     * dash, with fewer than three parts, with non-numeric parts or with a future date returns an
     * empty string, because every exception is caught.
     */
    public static String getAgeCalculated(String dob) {
        String age = "";
        if (dob.contains("-")) {
            try {
                String[] dobs = dob.split("-");

                int year = Integer.parseInt(dobs[0]);
                int month = Integer.parseInt(dobs[1]);
                int day = Integer.parseInt(dobs[2]);

                age = String.valueOf(getAge(year, month, day));


                Log.e("age", year + " " + month + " " + day);

            } catch (Exception e) {

            }
        }

        return age;


    }


    /**
     * Subtracts the birth year from the current year, then takes one off if this year's birthday
     * has not come yet by month and day. Example: birth month 8, day 20 checked on month 5, day 1
     * takes one year off the difference. Throws for birth dates in the future.
     */
    public static int getAge(int year, int month, int day) {
        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, inYear, inMonth, inDay;
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH) + 1;
        d = cal.get(Calendar.DAY_OF_MONTH);
        // Setting the date through the calendar normalises out-of-range input, so month 13 rolls
        // into the next year before the fields are read back.
        cal.set(year, month - 1, day);
        inYear = cal.get(Calendar.YEAR);
        inMonth = cal.get(Calendar.MONTH) + 1;
        inDay = cal.get(Calendar.DAY_OF_MONTH);
        int age = y - inYear;
        Log.e("MONTH", "" + m);
        Log.e("YEAR", "" + y);
        if (m < inMonth) {
            age--;
        } else if (m == inMonth) {
            if (d < inDay) {
                age--;
            }
        }

        Log.e("AGE", "" + age);
        if (age < 0) throw new IllegalArgumentException("Age < 0");
        return age;
    }


    /**
     * The context must be an Activity, or the cast throws. The method returns quietly when nothing
     * has focus.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View v = ((Activity) context).getCurrentFocus();
        if (v == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Inserts the bitmap into the device's image MediaStore with the title Hush, then queries the
     * DATA column of the new entry to return its file path. loadInBackground runs the query on the
     * calling thread.
     */
    public static String getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Hush", null));

        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(inContext, uri, filePathColumns, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String absoluteImagePath = cursor.getString(columnIndex);
        cursor.close();
        return absoluteImagePath;

    }


    /**
     * Parses a server timestamp in DATE_TIME_FORMAT and returns the full month name and two-digit
     * day, the word "at", then hh:mm with AM or PM. If parsing fails, the input comes back
     * unchanged.
     */
    public static String getDate(String time) {
        Log.e("server time", time);
        String inputPattern = HushConstants.DATE_TIME_FORMAT;
        String outputPattern = "MMMM dd";
        String outputPattern1 = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        SimpleDateFormat timeFormat = new SimpleDateFormat(outputPattern1);
        Date date = null;
        String str = time;

        try {
            date = inputFormat.parse(time);
            Log.e("converted date", date.toString());
            str = outputFormat.format(date) + " at " + timeFormat.format(date);
            Log.e("dateeeeeee try", str);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }


    /**
     * Returns the time elapsed since str_date as whole hours with the ago text once at least an
     * hour has passed, and otherwise as minutes. Example: 95 minutes gives diffHours 1 and shows
     * hours, while 40 minutes shows 40 minutes. If parsing fails, the input comes back unchanged.
     */
    public static String getDuration(Context ctx, String str_date) {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        // Now is passed through the same pattern and parsed back, so both instants have the same
        // precision and zone.
        String date1 = df.format(c.getTime());

        try {
            Date d2 = df.parse(str_date);
            Log.e("currentDate ", "" + df.parse(date1));
            Log.e("convertedddddd ", "" + d2);
            Date d1 = df.parse(date1);
            Date d22 = df.parse(str_date);
            long diff = d1.getTime() - d22.getTime();
            int diffHours = (int) (diff / (60 * 60 * 1000));
            int diffMinutes = (int) (diff / (60 * 1000)) % 60;

            String hoursMinutes = diffHours + ":" + diffMinutes;
            String hours = ctx.getResources().getString(R.string.text_hours);
            String min = ctx.getResources().getString(R.string.text_min);
            String ago = ctx.getResources().getString(R.string.text_ago);

            // Minutes are the remainder after whole hours, so they are shown only while fewer than
            // 60 minutes have passed.
            if (diffHours == 0) {
                str_date = diffMinutes + min + " " + ago;
            } else {

                str_date = diffHours + hours + " " + ago;
            }

            Log.e("HERE", "HERE: " + Long.toString(diff / (24 * 60 * 60 * 1000)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str_date;

    }

    /**
     * Sorts str_date by whole 24-hour blocks before now. Under 24 hours shows its time in
     * TIME_FORMAT, 24 to 48 hours shows the yesterday text, and anything longer shows the day
     * count with the ago text. Returns null if parsing fails. Example: a message from 23:00 the
     * day before, read at 09:00, is 10 hours old, so it shows its time rather than yesterday.
     */
    public static String getDaysDuration(Context ctx, String str_date) {
        String date1 = null;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);

        SimpleDateFormat timeFormat = new SimpleDateFormat(HushConstants.TIME_FORMAT);

        date1 = df.format(c.getTime());
        String daysdiff;
        try {

            Date d2 = df.parse(str_date);
            Date d22 = df.parse(str_date);
            Date d1 = df.parse(date1);
            Log.e("currentDate ", "" + d1);
            Log.e("to convert ", "" + d2);
            long diff = d1.getTime() - d2.getTime();
            long diffMinutes = (int) (diff / (60 * 1000)) % 60;
            long diffHours = (int) (diff / (60 * 60 * 1000));
            String hoursMinutes = diffHours + ":" + diffMinutes;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            daysdiff = Long.toString(diffDays);
            Log.e("HERE", "HERE: " + daysdiff + " LONG " + diffDays);
            String ago = ctx.getResources().getString(R.string.text_ago);
            String days = ctx.getResources().getString(R.string.text_d);
            String yesturday = ctx.getResources().getString(R.string.text_yesturday);

            if (diffDays == 0) {

                daysdiff = timeFormat.format(d22);
            } else if (diffDays == 1) {

                daysdiff = yesturday;
            } else  {

                daysdiff = diffDays + days + " " + ago;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            daysdiff = null;
        }

        Log.e("lastMsgDuration", "" + daysdiff);
        return daysdiff;

    }

    public static ScaleInAnimationAdapter setAnimAdapter(RecyclerView.Adapter adapter) {
        // Items scale in from half size over 600 ms with a slight overshoot.
        ScaleInAnimationAdapter animAdapter = new ScaleInAnimationAdapter(adapter, 0.5f);
        animAdapter.setFirstOnly(false);
        animAdapter.setDuration(600);
        animAdapter.setInterpolator(new OvershootInterpolator(0.5f));
        return animAdapter;
    }

    /**
     * Current local time in DATE_TIME_FORMAT, the same pattern the duration helpers parse.
     */
    public static String getCurrentDate() {

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(HushConstants.DATE_TIME_FORMAT);
        String formattedDate = df.format(c.getTime());
        Log.e("date time", formattedDate);
        return formattedDate;


    }


    /**
     * Decodes the image at fileUri's path and writes it as an 80-quality JPEG in the external
     * storage root, named "hush" followed by the last segment of folderName with no separator.
     * Example: folderName "/a/b/photos" gives root plus "/hushphotos". The File is created before
     * writing, so after a caught IOException it can point to a missing or partial file.
     */
    public static File compress(String folderName, Uri fileUri) {

        File mediaStorageDir = new File(folderName);
        File myImage = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath());

            myImage = new File(Environment.getExternalStorageDirectory().toString()
                    + "/hush" + mediaStorageDir.getName());
            FileOutputStream fOut = new FileOutputStream(myImage);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return myImage;


    }

}
