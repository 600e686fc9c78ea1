/*
 * Shows the signed-in user's match profile: four media slots, each holding an image or a video,
 * plus a distance slider and an age-range slider. getMatchedProfile fetches the profile on create
 * and on resume, stores the slot filenames in pic1–pic4, and copies the slot types and filter
 * values into static Utils fields. setImage then draws each slot. A tap on a slot goes through
 * pick: an empty slot opens the camera screen directly, while a filled slot offers view or play,
 * replace and delete. A delete posts to the server, then reloads and restarts this screen; the
 * sliders write their values back into Utils as they move.
 */
package io.successive.app.hushh.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnRangeSeekbarFinalValueListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarChangeListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.interfaces.OnSeekbarFinalValueListener;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalRangeSeekbar;
import io.successive.app.hush.libs.utils.crystalSeekbar.widgets.CrystalSeekbar;
import io.successive.app.hushh.R;
import io.successive.app.hushh.Utils;
import io.successive.app.hushh.pojoModel.DeleteMatchedProfile;
import io.successive.app.hushh.pojoModel.DeleteMatchedResponse;
import io.successive.app.hushh.pojoModel.getMatchedProfileList;
import io.successive.app.hushh.retroClient.RetroClient;
import io.successive.app.hushh.retroClient.RetroInterface;
import io.successive.app.hushh.settingsActivities.MoreSetting;
import io.successive.app.hushh.utils.AlertDialogs;
import io.successive.app.hushh.utils.BaseActivity;
import io.successive.app.hushh.utils.CommonUtils;
import io.successive.app.hushh.utils.HushConstants;
import io.successive.app.hushh.utils.InternetConnection;
import io.successive.app.hushh.utils.SharedpreferenceUtility;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every slot action indexes slots 0–3, in the order imageView1–imageView4, pic1–pic4 and
 * Utils.type–type3.
 */
public class AddImagesActivity extends BaseActivity
{
    @BindView(R.id.image1)
    ImageView imageView1;
    @BindView(R.id.image2)
    ImageView imageView2;
    @BindView(R.id.image3)
    ImageView imageView3;
    @BindView(R.id.image4)
    ImageView imageView4;
    /**
     * Panel holding the two sliders; filter() shows or hides it.
     */
    @BindView(R.id.filter_layout)
    LinearLayout filter_LinearLayout;
    /**
     * Distance slider: getMatchedProfile sets its start value and the change listener mirrors it
     * into Utils.distance.
     */
    @BindView(R.id.rangeSeekbar2)
    CrystalSeekbar crystalSeekbar;
    /**
     * Age-range slider: its two thumbs feed Utils.start_age and Utils.end_age.
     */
    @BindView(R.id.rangeSeekbar5)
    CrystalRangeSeekbar rangeSeekbar;

    /**
     * Shows the upper age bound as "<end> Yrs".
     */
    @BindView(R.id.headingtwo)
    TextView tvMax;
    /**
     * Shows the lower age bound as "Years <start> Yrs".
     */
    @BindView(R.id.heading2)
    TextView tvMin;


    /**
     * Shows the current distance as "<value> km".
     */
    @BindView(R.id.headingone)
    TextView km_TextView;

    /**
     * Play overlays for the four slots; setImage makes one visible only when its slot's type is
     * "2".
     */
    @BindView(R.id.video_icon1)
    ImageView video_icon1;
    @BindView(R.id.video_icon2)
    ImageView video_icon2;
    @BindView(R.id.video_icon3)
    ImageView video_icon3;
    @BindView(R.id.video_icon4)
    ImageView video_icon4;



    Context context;
    Bundle bundle;
    String token;

    /**
     * Toggle state for the filter panel: true means the next tap shows it.
     */
    boolean open = true;
    int imageType;
    /**
     * Dialog opened by askDialog's image and video branches; the add branch uses a local dialog
     * instead.
     */
    private Dialog dialog;
    Intent intent;
    /**
     * Read in pick from the boolean intent extra "True", defaulting to false.
     */
    Boolean matchtype;
    /**
     * Starts true and becomes false once the server returns a profile with status 1; pick and
     * askDialog send this field, not their own add parameter, as the "add" extra.
     */
    private boolean add = true;
    /**
     * Server filename of the media in slot 0; the empty string means the slot holds nothing, which
     * decides whether a tap offers actions or opens the camera.
     */
    String pic1 = "";
    String pic2 = "";
    String pic3 = "";
    String pic4 = "";

    /**
     * Overwritten by each setImage call, so it ends up holding the path of the last slot drawn.
     */
    String img_path;
    /**
     * Slot index of the most recent pick. As a static field its value outlives this instance for
     * as long as the process runs.
     */
    public static int num;
    /**
     * Server id of the match profile, sent as the "id" extra to the camera screen; stays 0 until a
     * profile with status 1 arrives.
     */
    public static int Matchedprofile_id = 0;


    /**
     * Opens the settings screen and leaves this activity on the back stack.
     */
    @OnClick(R.id.edit_icon)
    void link()
    {
        Intent intent = new Intent(activity, MoreSetting.class);
        startNewIntent(intent);

    }

    /**
     * Recomputes the slot's "has media" flag from pic1 on every tap, so pick always works from the
     * latest fetched filename.
     */
    @OnClick(R.id.image1)
    void Image1()
    {

        if (pic1.equalsIgnoreCase(""))
        {
            Utils.addImage1 = false;
        }
        else
        {
            Utils.addImage1 = true;
        }

        // For example, with pic1 = "a.jpg" this calls pick(0, true, "type", …) and shows the
        // action dialog; with pic1 empty the camera screen opens at once.
        pick(0, Utils.addImage1, "type", Utils.type, imageView1, pic1);
    }

    /**
     * Same as Image1, for slot 1 with delete key "type1".
     */
    @OnClick(R.id.image2)
    void Image2()
    {

        if (pic2.equalsIgnoreCase(""))
        {
            Utils.addImage2 = false;
        }
        else
        {
            Utils.addImage2 = true;
        }
        pick(1, Utils.addImage2, "type1", Utils.type1, imageView2, pic2);
    }

    /**
     * Same as Image1, for slot 2 with delete key "type2".
     */
    @OnClick(R.id.image3)
    void Image3()
    {
        if (pic3.equalsIgnoreCase(""))
        {
            Utils.addImage3 = false;
        }
        else
        {
            Utils.addImage3 = true;
        }
        pick(2, Utils.addImage3, "type2", Utils.type2, imageView3, pic3);
    }

    /**
     * Same as Image1, for slot 3 with delete key "type3".
     */
    @OnClick(R.id.image4)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void Image4()
    {
        if (pic4.equalsIgnoreCase(""))
        {
            Utils.addImage4 = false;
        }
        else
        {
            Utils.addImage4 = true;
        }

        pick(3, Utils.addImage4, "type3", Utils.type3, imageView4, pic4);
    }


    @OnClick(R.id.add_button)
    void add()
    {
    }

    /**
     * Alternative slot dialog. When add is true it offers camera capture; otherwise it picks an
     * image or a video dialog from type, "1" or "2", and any other type shows nothing.
     */
    private void askDialog(int num, boolean add, String id, String type, ImageView imageView)
    {
        // The extras are filled before any dialog opens, so every button that launches the camera
        // carries the slot index, the profile id and the "match" type.
        bundle.putBoolean("add", this.add);
        bundle.putInt("num", num);
        bundle.putString("id", String.valueOf(Matchedprofile_id));
        bundle.putString("type", "match");

        // In this branch every option that launches the camera also finishes this activity, so
        // onResume does not run again here.
        if (add)
        {
            this.num = num;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_status);
            dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            dialog.findViewById(R.id.video_layout).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                    startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));
                    finish();
                }
            });

            dialog.findViewById(R.id.image_layout).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                    startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));
                    finish();
                }
            });

            dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                }
            });
        }
        else
        {
            // The image and video dialogs differ only in layout and in the type handed to
            // showImage, which selects a large image view or the video player.
            if (type.equals("1"))
            {
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_image_matched);
                dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.updateButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Stores the slot index only when the user chooses update; cancel, delete
                        // and view leave num unchanged.
                        AddImagesActivity.this.num = num;
                        dialog.dismiss();
                        bundle.putString("type", "match");

                        startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));
                        finish();
                    }
                });
                dialog.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.viewButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        showImage(num, 1);
                    }
                });
                dialog.show();

            }
            else if (type.equals("2"))
            {
                dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_video_matched);
                dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.updateButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AddImagesActivity.this.num = num;
                        dialog.dismiss();
                        bundle.putString("type", "match");

                        startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));
                        finish();
                    }
                });
                dialog.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.viewButton).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                        showImage(num, 2);
                    }
                });
                dialog.show();
            }


        }

    }

    // type= 1  for simple image ********  type =2 for video play
    private void showImage(int num, int type)
    {
        // Picks the filename for the slot; any num outside 0–3 does nothing.
        switch (num)
        {
            case 0:
            {

                // An image opens in a large-image dialog on the same screen; a video launches
                // PlayVideoActivity with the full URL as "path" and the bare filename as "name",
                // and then finishes this screen.
                if (type == 1)
                {
                    AlertDialogs.showImageLarge(activity, HushConstants.IMAGE_URL_MATCH + pic1);
                }
                else if (type == 2)
                {
                    Log.e("data1", HushConstants.IMAGE_URL_MATCH + pic1);

                    startNewIntent(new Intent(activity, PlayVideoActivity.class).putExtra("path", HushConstants.IMAGE_URL_MATCH + pic1).putExtra("name", pic1));
                    finish();

                }

            }
            break;

            case 1:
            {
                if (type == 1)
                {
                    AlertDialogs.showImageLarge(activity, HushConstants.IMAGE_URL_MATCH + pic2);
                }
                else if (type == 2)
                {
                    Log.e("data2", HushConstants.IMAGE_URL_MATCH + pic2);

                    startNewIntent(new Intent(activity, PlayVideoActivity.class).putExtra("path", HushConstants.IMAGE_URL_MATCH + pic2).putExtra("name", pic2));
                    finish();

                }
            }
            break;

            case 2:
            {
                if (type == 1)
                {
                    AlertDialogs.showImageLarge(activity, HushConstants.IMAGE_URL_MATCH + pic3);
                }
                else if (type == 2)
                {
                    Log.e("data3", HushConstants.IMAGE_URL_MATCH + pic3);

                    startNewIntent(new Intent(activity, PlayVideoActivity.class).putExtra("path", HushConstants.IMAGE_URL_MATCH + pic3).putExtra("name", pic3));
                    finish();

                }
            }
            break;

            case 3:
            {
                if (type == 1)
                {
                    AlertDialogs.showImageLarge(activity, HushConstants.IMAGE_URL_MATCH + pic4);
                }
                else if (type == 2)
                {
                    Log.e("data4", HushConstants.IMAGE_URL_MATCH + pic4);

                    startNewIntent(new Intent(activity, PlayVideoActivity.class).putExtra("path", HushConstants.IMAGE_URL_MATCH + pic4).putExtra("name", pic4));
                    finish();

                }
            }
            break;
        }
    }

    /**
     * Asks the server to clear one slot. Here type is the slot key ("type", "type1", "type2" or
     * "type3") passed down from pick, not the media type; imageView is not read.
     */
    private void deleteImage(String type, ImageView imageView)
    {
        // Reads the token per call instead of using the field, so a delete works even before
        // getMatchedProfile has set the field.
        String token = SharedpreferenceUtility.getInstance(this).getString("token");

        RetroInterface apiServices = RetroClient.getApiServices();

        DeleteMatchedProfile deleteMatchedProfile = new DeleteMatchedProfile();
        deleteMatchedProfile.setUserId(String.valueOf(CommonUtils.USER_ID(activity)));
        deleteMatchedProfile.setType(type);
        apiServices.deleteMatchedProfile(deleteMatchedProfile, token).enqueue(new Callback<DeleteMatchedResponse>()
        {
            @Override
            public void onResponse(Call<DeleteMatchedResponse> call, Response<DeleteMatchedResponse> response)
            {
                Log.d("deleteResponse", String.valueOf(response));
                // A null body or any status other than 1 leaves the screen as it is; onFailure
                // does nothing either.
                if (response.body() != null)
                {
                    if (response.body().getStatus() == 1)
                    {
                        // Queues a fresh fetch and then restarts the activity with its original
                        // intent, so the restarted instance redraws the slots from server data.
                        getMatchedProfile();

                        finish();
                        startActivity(getIntent());

                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteMatchedResponse> call, Throwable t)
            {
            }
        });
    }

    /**
     * Binds views, builds the shared bundle and fetches the profile. onResume fetches again right
     * after, so on first launch two requests run.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_images);
        // Binding must come before any listener is attached, or the @BindView fields would still
        // be null.
        butterknife.ButterKnife.bind(this);

        // activity must be set before getMatchedProfile, whose connectivity check skips the
        // request while activity is null.
        activity = this;
        bundle = new Bundle();
        intent = getIntent();

        // The extras bundle is created above this call; pick writes into it and assumes it already
        // exists.
        getMatchedProfile();

        // The label and Utils.distance follow the thumb as it moves; the final-value listener
        // below only logs.
        crystalSeekbar.setOnSeekbarChangeListener(new OnSeekbarChangeListener()
        {
            @Override
            public void valueChanged(Number value)
            {
                Utils.distance = String.valueOf(value);
                km_TextView.setText(Utils.distance + " km");
            }
        });
        crystalSeekbar.setOnSeekbarFinalValueListener(new OnSeekbarFinalValueListener()
        {
            @Override
            public void finalValue(Number value)
            {
                Log.e("CRS=>", String.valueOf(value));
            }
        });

        // set listener
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener()
        {
            @Override
            public void valueChanged(Number minValue, Number maxValue)
            {
                // For example, thumbs at 18 and 30 store "18" and "30" and show "Years 18 Yrs" and
                // "30 Yrs".
                Utils.start_age = String.valueOf(minValue);
                Utils.end_age = String.valueOf(maxValue);
                tvMin.setText("Years " + Utils.start_age + " Yrs");
                tvMax.setText(Utils.end_age + " Yrs");
            }
        });

        rangeSeekbar.setOnRangeSeekbarFinalValueListener(new OnRangeSeekbarFinalValueListener()
        {
            @Override
            public void finalValue(Number minValue, Number maxValue)
            {
                Log.d("SeekbarValue", minValue + " : " + maxValue);
            }
        });


    }

    /**
     * Goes to the home tab screen with clear-top and clear-task flags set, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(AddImagesActivity.this, TabUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    /**
     * Fetches again on every return to this screen.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        getMatchedProfile();
    }

    /**
     * Loads the user's match profile and pushes it into the fields, Utils and the views. Nothing
     * happens while offline, and a failed request is ignored.
     */
    private void getMatchedProfile()
    {
        token = SharedpreferenceUtility.getInstance(this).getString("token");

        RetroInterface apiServices;

        if (activity != null && InternetConnection.checkConnection(activity))
        {
            apiServices = RetroClient.getApiServices();


            apiServices.getMatchedProfile(CommonUtils.USER_ID(activity), token).enqueue(new Callback<getMatchedProfileList>()
            {
                @Override
                public void onResponse(Call<getMatchedProfileList> call, Response<getMatchedProfileList> response)
                {
                    if (response.body() != null)
                    {
                        // Only the first entry of the returned list is used, and with status 1 the
                        // code expects that list to have at least one entry.
                        if (response.body().getStatus() == 1)
                        {
                            add = false;
                            Utils.interest = response.body().getMessage().get(0).getInterest();
                            Utils.start_age = response.body().getMessage().get(0).getStartAge();
                            Utils.end_age = response.body().getMessage().get(0).getEndAge();
                            Utils.distance = response.body().getMessage().get(0).getDistance();

                            Matchedprofile_id = response.body().getMessage().get(0).getId();


                                // trim() requires each image field to be non-null; the trimmed
                                // name is later joined onto IMAGE_URL_MATCH to build the media
                                // URL.
                                pic1 = response.body().getMessage().get(0).getImage().trim();
                                pic2 = response.body().getMessage().get(0).getImageOne().trim();
                                pic3 = response.body().getMessage().get(0).getImageTwo().trim();
                                pic4 = response.body().getMessage().get(0).getImageThree().trim();
                                Utils.type = response.body().getMessage().get(0).getType();
                                Utils.type1 = response.body().getMessage().get(0).getType1();
                                Utils.type2 = response.body().getMessage().get(0).getType2();
                                Utils.type3 = response.body().getMessage().get(0).getType3();
                                // The server holds every uploaded or deleted slot now, so no
                                // local file is left to send with the next upload.
                                Utils.imageString1 = Utils.imageString2 = Utils.imageString3 = Utils.imageString4 = "";
                                // A slot counts as addable when it holds no filename; the
                                // Image1–Image4 handlers recompute their own flag from pic1–pic4
                                // before calling pick.
                                Utils.addImage1 = pic1.isEmpty();
                                Utils.addImage2 = pic2.isEmpty();
                                Utils.addImage3 = pic3.isEmpty();
                                Utils.addImage4 = pic4.isEmpty();


                                Log.e("Images", pic1 + " -- " + pic2 + "  -- " + pic3 + "  -- " + pic4);

                                // Each slot draws from its own type field, for example slot 2 from
                                // Utils.type1 and video_icon2.
                                setImage(pic1, imageView1, Utils.type, video_icon1);
                                setImage(pic2, imageView2, Utils.type1, video_icon2);
                                setImage(pic3, imageView3, Utils.type2, video_icon3);
                                setImage(pic4, imageView4, Utils.type3, video_icon4);



                                km_TextView.setText(Utils.distance + " km");
                                // Float.parseFloat needs numeric text: distance "25" gives the
                                // label "25 km" and the thumb starts at 25.0.
                                crystalSeekbar.setMinStartValue(Float.parseFloat(Utils.distance));
                                crystalSeekbar.apply();


                                // The minimum is applied before the maximum is set, and each call
                                // to apply() pushes the pending start value to the widget.
                                rangeSeekbar.setMinStartValue(Float.parseFloat(response.body().getMessage().get(0).getStartAge()));
                                rangeSeekbar.apply();
                                rangeSeekbar.setMaxStartValue(Float.parseFloat(response.body().getMessage().get(0).getEndAge()));
                                rangeSeekbar.apply();
                                rangeSeekbar.apply();

                                tvMin.setText("Years " + response.body().getMessage().get(0).getStartAge() + " Yrs");
                                tvMax.setText(response.body().getMessage().get(0).getEndAge() + " Yrs");



                        }
                        else
                        {
                            // With any status other than 1, the flags are set to true for slots
                            // that already hold a filename from an earlier fetch and false for
                            // empty ones.
                            Utils.addImage1 = !pic1.isEmpty();
                            Utils.addImage2 = !pic2.isEmpty();
                            Utils.addImage3 = !pic3.isEmpty();
                            Utils.addImage4 = !pic4.isEmpty();
                        }

                    }


                }

                @Override
                public void onFailure(Call<getMatchedProfileList> call, Throwable t)
                {

                }
            });
        }
    }



    /**
     * Draws one slot. Type "1" loads the image URL with Glide; type "2" shows the play overlay and
     * loads a frame grabbed from the video on a worker thread. Any other type leaves the slot
     * untouched.
     */
    public void setImage(final String path, final ImageView image, String type, final ImageView video_icon)
    {
        try
        {
            img_path = path;

            if (type.equals("1"))
            {
                Log.e("type", path + " called");

                // An empty filename leaves whatever the view already shows.
                if (!path.equalsIgnoreCase(""))
                {
                    Glide.with(activity).load(HushConstants.IMAGE_URL_MATCH + path).into(image);
                }

            }
            else if (type.equals("2"))
            {
                video_icon.setVisibility(View.VISIBLE);
                // Grab a video frame off the UI thread and pass it to the handler as PNG bytes
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        try
                        {

                            // Builds the frame from the remote URL on the background thread, so
                            // any network access stays off the UI thread.
                            Bitmap bmp = Utils.retriveVideoFrameFromVideo(HushConstants.IMAGE_URL_MATCH + path);
                            if (bmp != null)
                            {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG at quality 100 keeps the bytes lossless; they travel to the
                                // handler inside a Bundle.
                                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                                Log.e("pathdata", HushConstants.IMAGE_URL_MATCH + path + " --- " + stream);
                                threadMsg(stream);
                            }
                            else
                            {
                                threadMsg(null);
                            }

                        }
                        catch (Throwable e)
                        {
                            Log.i("Animation", "Thread  exception " + e);
                            threadMsg(null);
                        }

                    }

                    // Sends a null array when there is no frame or an error occurs, so the handler
                    // always receives a message and falls back to the play drawable.
                    private void threadMsg(ByteArrayOutputStream stream)
                    {

                        // The handler field is initialised when this Runnable is built on the
                        // calling thread, before start(), so the no-argument Handler binds to that
                        // thread's Looper and handleMessage runs there.
                        Message msgObj = handler.obtainMessage();
                        Bundle b = new Bundle();
                        if (stream != null)
                        {
                            b.putByteArray("message", stream.toByteArray());
                        }
                        else
                        {
                            b.putByteArray("message", null);
                        }
                        msgObj.setData(b);
                        handler.sendMessage(msgObj);
                    }

                    // Handler that receives the frame from the thread and loads it into the image
                    private final Handler handler = new Handler()
                    {

                        public void handleMessage(Message msg)
                        {
                            byte[] byteArray = msg.getData().getByteArray("message");
                            // Glide decodes the PNG bytes straight into the slot view, using the
                            // application context.
                            if (byteArray != null)
                            {
                                Glide.with(getApplicationContext()).load(byteArray).
                                        into(image);
                            }
                            else
                            {
                                Glide.with(getApplicationContext()).load(R.drawable.play).
                                        into(image);
                            }
                        }


                    };
                }).start();

            }


        }
        catch (Exception e)
        {
            // Both catches only log, so a null type, which makes type.equals throw, leaves the
            // slot blank and does not crash.
            Log.e("exc", "" + e);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts the home tab screen without flags and finishes this one, unlike onBackPressed, which
     * also clears the task.
     */
    @OnClick(R.id.back_icon)
    void back()
    {
        startActivity(new Intent(this, TabUserHomeActivity.class));
        finish();
    }

    /**
     * Opens the filter selection screen and keeps this one underneath.
     */
    @OnClick(R.id.search_icon)
    void search()
    {
        startActivity(new Intent(activity, SelectFilterActivity.class));
    }


    @OnClick(R.id.filer_icon)
    void filter()
    {

        // The first tap shows the panel; each later tap flips its visibility and flips open.
        if (open)
        {
            filter_LinearLayout.setVisibility(View.VISIBLE);
            open = false;
        }
        else
        {
            filter_LinearLayout.setVisibility(View.GONE);
            open = true;

        }

    }


    /**
     * Shared tap handler for a slot. num is the slot index, add says whether the slot already
     * holds media, type is the delete key sent to the server, and path is the current filename,
     * whose ".mp4" suffix alone decides whether the media is treated as a video.
     */
    public void pick(final int num, final boolean add, final String type, String mediaType, final ImageView imageView, final String path)
    {

        try
        {
            // num and the bundle extras are set before the branch, so both the dialog's update
            // action and the direct camera launch carry the same slot index.
            this.num = num;
            bundle.putBoolean("add", this.add);
            bundle.putInt("num", num);
            bundle.putString("id", String.valueOf(Matchedprofile_id));
            bundle.putString("type", "match");
            matchtype = intent.getBooleanExtra("True", false);
            // true means the slot holds media. For example, pic2 = "x.mp4" relabels the first
            // option "Play Video", and choosing it calls showImage(1, 2).
            if (add)
            {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.match_dialog);
                TextView addImage_TextView = dialog.findViewById(R.id.image_layout);
                dialog.getWindow().getAttributes().windowAnimations = R.style.alert_dialog_delete;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                if (path.endsWith(".mp4"))
                {
                    addImage_TextView.setText("Play Video");
                }


                dialog.show();

                dialog.findViewById(R.id.image_layout).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                        if (path.endsWith(".mp4"))
                        {

                            showImage(num, 2);
                        }
                        else
                        {

                            showImage(num, 1);
                        }

                    }
                });

                // Replacing opens the camera screen with the shared extras and finishes this
                // screen; onResume on a new instance later reloads the slots.
                dialog.findViewById(R.id.update_layout).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));
                        finish();
                        dialog.dismiss();
                    }
                });

                // Deletion goes through deleteImage, which on success reloads the profile and
                // restarts this screen.
                dialog.findViewById(R.id.delete_layout).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        deleteImage(type, imageView);
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });
            }
            else
            {
                // With an empty slot the camera opens directly and this screen stays on the stack,
                // so returning to it runs onResume and fetches the profile again.
                startNewIntent(new Intent(activity, WhatsappCameraActivity.class).putExtras(bundle));

            }
        }
        catch (Exception e)
        {
            // Any exception while building the dialog is only printed, and the tap then has no
            // visible effect.
            e.printStackTrace();
        }


    }

}
