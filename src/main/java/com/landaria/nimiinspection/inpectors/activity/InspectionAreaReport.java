/*
 * Runs one inspection checklist screen: it reads a JSON string passed in the launching Intent,
 * then lets the inspector capture photos and videos, record building areas, view institute details
 * and submit remarks. Captured images are stamped with location, time and code text and saved
 * again; captured videos are shrunk with FFmpeg before being registered. Captured files are stored
 * as PHOTO_TABLE rows through DBHandler, and the parallel lists photoPath, photoName and
 * uploadStatus are reloaded from that table and handed to a fresh PhotoVideoAdapter after each
 * change. File uploads go out one at a time as Retrofit multipart calls, while area, institute
 * info and remarks use Volley form posts. The iticode, batchid and TabCode values parsed in
 * getResponseDetails key all of these calls, so that parse must run before any of them.
 */
package com.landaria.nimiinspection.inpectors.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.landaria.nimiinspection.R;
import com.landaria.nimiinspection.common.activity.LocationUtil.InspectionUtils;
import com.landaria.nimiinspection.common.activity.LocationUtil.MyApplication;
import com.landaria.nimiinspection.common.activity.ui.BaseActivity;
import com.landaria.nimiinspection.database.DBHandler;
import com.landaria.nimiinspection.inpectors.activity.Module.ViewUploadedFiles;
import com.landaria.nimiinspection.retrofit.ApiConfig;
import com.landaria.nimiinspection.retrofit.AppConfig;
import com.landaria.nimiinspection.retrofit.ServerResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Also serves as the ExoPlayer event listener for the video preview dialog; of its callbacks only
 * onPlayerStateChanged does any work, toggling the buffering spinner.
 */
public class InspectionAreaReport extends BaseActivity implements Player.EventListener {
    /**
     * Passed to getOutputMediaFile to ask for an .mp4 path; the value 1 asks for a .jpg path, and
     * any other value yields null.
     */
    public static final int MEDIA_TYPE_VIDEO = 10;
    /**
     * Buffer durations in milliseconds for DefaultLoadControl in initializePlayer: keep at least
     * 3000 ms and at most 5000 ms buffered, start playback once 1500 ms is buffered, and resume
     * after a stall once 5000 ms is buffered.
     */
    public static final int MIN_BUFFER_DURATION = 3000;
    public static final int MAX_BUFFER_DURATION = 5000;
    public static final int MIN_PLAYBACK_START_BUFFER = 1500;
    public static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
    /**
     * Request code that onActivityResult matches to send a camera result to previewCapturedImage;
     * CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE plays the same role for video.
     */
    final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Static, so the values are shared by every instance and outlive this one. getOutputMediaFile
     * and compressVideo refresh them from gps, and previewCapturedImage stamps whatever they hold,
     * which is 0.0 until a reading has been taken.
     */
    public static double latitude, longitude;
    /**
     * Subfolder of the public Pictures directory that holds captured images, captured videos and
     * compressed videos alike.
     */
    final String IMAGE_DIRECTORY_NAME = "DGT";
    ProgressDialog progressDialog;
    /**
     * Index-aligned lists read by PhotoVideoAdapter: the file path, file name and upload flag of
     * one entry share a position. Reload code replaces these references with new list objects, so
     * any adapter built earlier keeps pointing at the old ones.
     */
    ArrayList<String> photoPath = new ArrayList<>();
    ArrayList<String> photoName = new ArrayList<>();
    ArrayList<String> uploadStatus = new ArrayList<>();
    PhotoVideoAdapter customAdapter;
    final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Names of files the server already holds, taken from result.file_d in getResponseDetails and
     * passed on to ViewUploadedFiles.
     */
    ArrayList<String> filename = new ArrayList<>();
    TextView remarksentered;
    /**
     * response is the JSON string from the launching Intent; iticode, batchid and TabCode parsed
     * from it key every database query and upload request, and status_submit decides whether the
     * editing controls are shown.
     */
    String cat_name, cat_type, response, titles, iticode, batchid, TabCode, Documents, Photos, remarks, status_submit;

    ImageView addPhotos, addVideos, info;
    ProgressBar spinnerVideoDetails;
    SimpleExoPlayerView videoFullScreenPlayer;
    SimpleExoPlayer player;
    public Uri picUri;
    private Uri fileUri;
    TextView tvIticode, tvItiname, tvType, tvLocation, tvAddress, tvDistrict, tvState, tvPrincipal, tvContact, tvEmail, tvTrades, tvSeats, tvTrainees;
    String Iticode, Itiname, Type, Location, Address, District, State, Principal, Contact, Email, Trades, Seats, Trainees;
    ListView photo_video_list;
    ImageView uploaded;
    String tab_value;

    TextView title;

    Button Addarea, ok, viewArea, submit;
    ImageView back;
    private Dialog dialog;
    Dialog AreaDialog, infoDialog, ViewAreaDialog;
    DBHandler dB;
    EditText remark, buildarea, buildlength, buildwidth, buildRemarks;
    ImageView editText;
    /**
     * Absolute path of the FFmpeg output file. compressVideo sets it before starting the command
     * and the execFFmpegBinary callbacks read it later, so a second compression started before the
     * first ends changes the path the first one records.
     */
    String savepath;
    /**
     * Server path value from the response, handed to ViewUploadedFiles together with the file
     * names.
     */
    String path;
    ListView areaList;
    AreaListAdapter areaListAdapter;
    /**
     * Set by compressVideo: the DGT folder and the input path placed in the FFmpeg command.
     */
    public String demoVideoFolder = null, demoVideoPath = null;
    String videoUri;
    private FFmpeg ffmpeg;
    private static final String TAG = "ExoPlayerActivity";
    /**
     * Four index-aligned lists of building rows (name, length, width, area), filled from
     * result.data_d and from successful uploadArea replies, and shown by AreaListAdapter.
     */
    ArrayList<String> areaName = new ArrayList<>();
    ArrayList<String> arealength = new ArrayList<>();
    ArrayList<String> areawidth = new ArrayList<>();
    ArrayList<String> areasize = new ArrayList<>();
    private VideoView videoview1, Video;
    private String fileuria;
    /**
     * Shown by previewCapturedVideo and cancelled in either FFmpeg callback.
     */
    private ProgressDialog compressDialog;
    /**
     * Loader created anew by each displayLoader call; the Volley callbacks dismiss whichever
     * instance the field holds when they run.
     */
    private ProgressDialog pDialog;
    /**
     * Only touched by onPause, which removes mRunnable from it when mRunnable has been set.
     */
    Handler mHandler;
    Runnable mRunnable;

    private static final String KEY_VIDEO_URI = "video_uri";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.areareport);
        // Database helper used for every PHOTO_TABLE read and write in this screen.
        dB = new DBHandler(this);

        // Obtains the FFmpeg instance into ffmpeg, which execFFmpegBinary needs, and starts
        // loading its binary; a load failure is ignored.
        loadFFMpegBinary();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        viewArea = findViewById(R.id.viewArea);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Bundle extras = getIntent().getExtras();
        title = findViewById(R.id.head_title);
        remarksentered = findViewById(R.id.remarks);
        info = findViewById(R.id.info);
        back = findViewById(R.id.back);
        remark = findViewById(R.id.EditTextFeedbackBody);
        uploaded = findViewById(R.id.uploaded);
        Addarea = findViewById(R.id.addarea);
        editText = findViewById(R.id.edittext);


        // Without extras every value here stays null, and status_submit is dereferenced a few
        // lines below, so callers must always pass submitstatus along with response.
        if (extras != null) {
            cat_name = extras.getString("catname");
            cat_type = extras.getString("cattype");
            response = extras.getString("response");
            titles = extras.getString("title");
            status_submit = extras.getString("submitstatus");
            tab_value = extras.getString("tab_value");
        }


        // The back arrow and the system back key both return RESULT_OK with success "0", which the
        // caller can tell apart from the success "1" sent by uploadedDialog.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("success", "0");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Institute details are fetched from the server again on each tap and shown only when the
        // reply carries httpStatus 200.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getITIData();
            }
        });

        title.setText(titles);


        addPhotos = findViewById(R.id.addphotos);
        addVideos = findViewById(R.id.addvideos);
        submit = findViewById(R.id.submitButton);
        photo_video_list = findViewById(R.id.listview);


        Addarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddArea();
            }
        });

        addVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureVideo();
            }
        });

        addPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                captureImage();
            }
        });
        // Any value other than "0" hides the capture, area, list, remark and submit controls,
        // leaving a read-only screen where the uploaded-files, area and info views stay reachable.
        if (status_submit.equals("0")) {
            addPhotos.setVisibility(View.VISIBLE);
            addVideos.setVisibility(View.VISIBLE);
            photo_video_list.setVisibility(View.VISIBLE);
            Addarea.setVisibility(View.VISIBLE);
            submit.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
        } else {
            Addarea.setVisibility(View.GONE);
            addPhotos.setVisibility(View.GONE);
            addVideos.setVisibility(View.GONE);
            photo_video_list.setVisibility(View.GONE);
            submit.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
        }

        viewArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewArea();
            }
        });
        // Copies the remarks string parsed from the response into the editable remark field.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remark.setText(remarks);
            }
        });

        // Starts on the empty lists; getDatabaseValues, reached through getResponseDetails at the
        // end of onCreate, replaces this adapter with one built from stored rows.
        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
        photo_video_list.setAdapter(customAdapter);
        // The file name picks the viewer: a name containing .mp4 opens the video dialog, one
        // containing .jpg the image dialog, and anything else does nothing.
        photo_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (photoName.get(position).contains(".mp4")) {
                    videoPlay(photoPath.get(position));
                } else if (photoName.get(position).contains(".jpg")) {
                    showImage(photoPath.get(position));
                }
            }
        });
        // Submitting needs a non-empty remark; checkRemark shows a toast otherwise and sends
        // nothing.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRemark();
            }
        });

        uploaded.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent next = new Intent(InspectionAreaReport.this, ViewUploadedFiles.class);
                next.putStringArrayListExtra("titlename", filename);
                next.putExtra("path", path);
                startActivity(next);
            }
        });

        // Kept last because it sets iticode, batchid and TabCode, fills the list through
        // getDatabaseValues and writes to photo_video_list and remarksentered, all looked up
        // above.
        getResponseDetails();
    }

    /**
     * A new AreaListAdapter is built over the shared area lists on each opening, so rows added by
     * uploadArea since the last opening show up.
     */
    private void ViewArea() {
        ViewAreaDialog = new Dialog(InspectionAreaReport.this);
        ViewAreaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewAreaDialog.setContentView(R.layout.areainfos);
        ViewAreaDialog.show();

        areaList = ViewAreaDialog.findViewById(R.id.listView1);
        areaListAdapter = new AreaListAdapter(getApplicationContext(), areaName, arealength, areawidth, areasize);
        areaList.setAdapter(areaListAdapter);
    }

    /**
     * The dialog's input fields are kept in activity fields so checkArea, run from the dialog's
     * submit button, can read them.
     */
    private void dialogAddArea() {
        AreaDialog = new Dialog(InspectionAreaReport.this);
        AreaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AreaDialog.setContentView(R.layout.area);
        AreaDialog.show();

        buildarea = AreaDialog.findViewById(R.id.buildname);
        buildlength = AreaDialog.findViewById(R.id.buildlength);
        buildwidth = AreaDialog.findViewById(R.id.buildwidth);
        buildRemarks = AreaDialog.findViewById(R.id.buildreamrks);
        Button cancel = AreaDialog.findViewById(R.id.cancel);
        Button submit = AreaDialog.findViewById(R.id.submit);
        ImageView close = AreaDialog.findViewById(R.id.imgTypeInspectionClose);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaDialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkArea();
            }
        });
    }

    private void checkArea() {
        String area = buildarea.getText().toString();
        String length = buildlength.getText().toString();
        String width = buildwidth.getText().toString();
        String buildremarks = buildRemarks.getText().toString();
        // matches("") is true only for an empty string, so a field holding just spaces passes; the
        // remarks field may be left empty.
        if (area.matches("") || length.matches("") || width.matches(""))
            Toast.makeText(this, "Please enter values", Toast.LENGTH_LONG).show();
        else {
            // The dialog closes before the request goes out, so after a server error the typed
            // values are gone and must be entered again in a new dialog.
            AreaDialog.dismiss();
            uploadArea(area, length, width, buildremarks);
        }
    }

    /**
     * Posts the building row as a form and, on httpStatus 200, appends the values echoed back by
     * the server, not the typed ones, to the four area lists. Other status codes and Volley errors
     * only close the loader and log.
     */
    private void uploadArea(final String area, final String length, final String width, final String buildremarks) {
        displayLoader();
        String url = "https://www.inspection-portal.example/iti/admin/addbldinfo.php";
        Log.e("Result", "" + url);
        try {
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            Log.e("Result", "" + response);
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                // The status is read from the JSON body, separate from the HTTP
                                // status Volley sees; a body without httpStatus throws
                                // JSONException, which is only logged.
                                final int httpcode = jsonObject.getInt("httpStatus");
                                if (httpcode == 200) {
                                    String bld = jsonObject.getString("bld");
                                    String length = jsonObject.getString("length");
                                    String width = jsonObject.getString("width");
                                    String area = jsonObject.getString("area");
                                    areaName.add(bld);
                                    arealength.add(length);
                                    areawidth.add(width);
                                    areasize.add(area);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    error.printStackTrace();

                }
            }) {

                // Volley calls this while building the request body, so iticode is read from the
                // field at send time rather than when the request was created.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("iticode", iticode);
                    params.put("bld", area);
                    params.put("length", length);
                    params.put("width", width);
                    params.put("remarks", buildremarks);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };
            // Queued on the app-wide Volley queue under the tag postrequest, the same tag used by
            // the institute info and remark posts.
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "postrequest");
        } catch (Exception e) {
        }
    }

    /**
     * Each call creates and shows a new loader that the user cannot cancel; the caller's response
     * and error callbacks must dismiss it or it stays over the screen.
     */
    private void displayLoader() {
        pDialog = new ProgressDialog(InspectionAreaReport.this);
        pDialog.setMessage("Logging In.. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Posts iticode and, on httpStatus 200, stores the thirteen returned strings in fields before
     * calling getInfoDialog, which reads them; any other status shows ShowTimeOutMessage. A
     * missing key throws JSONException, which is logged, and no dialog appears.
     */
    private void getITIData() {
        displayLoader();
        String url = "https://inspection-portal.example/iti/admin/itiinfo.php";
        Log.e("Result", "" + url);
        try {
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                final int httpcode = jsonObject.getInt("httpStatus");
                                if (httpcode == 200) {
                                    Iticode = jsonObject.getString("iticode");
                                    Itiname = jsonObject.getString("itiname");
                                    Type = jsonObject.getString("type");
                                    Location = jsonObject.getString("location");
                                    Address = jsonObject.getString("address");
                                    District = jsonObject.getString("district");
                                    State = jsonObject.getString("state");
                                    Principal = jsonObject.getString("principal");
                                    Contact = jsonObject.getString("contact");
                                    Email = jsonObject.getString("email");
                                    Trades = jsonObject.getString("trades");
                                    Seats = jsonObject.getString("seats");
                                    Trainees = jsonObject.getString("trainees");
                                    getInfoDialog();
                                } else {
                                    ShowTimeOutMessage();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    error.printStackTrace();

                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("iticode", iticode);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "postrequest");
        } catch (Exception e) {
        }
    }

    /**
     * Reads the fields filled by getITIData, so it must only run after a successful reply; the
     * category line comes from the catname extra instead.
     */
    protected void getInfoDialog() {
        infoDialog = new Dialog(InspectionAreaReport.this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.itiinfo);
        infoDialog.show();
        TextView category = infoDialog.findViewById(R.id.category);
        ok = infoDialog.findViewById(R.id.submit);
        tvIticode = infoDialog.findViewById(R.id.code);
        tvItiname = infoDialog.findViewById(R.id.name);
        tvType = infoDialog.findViewById(R.id.type);
        tvLocation = infoDialog.findViewById(R.id.location);
        tvAddress = infoDialog.findViewById(R.id.address);
        tvDistrict = infoDialog.findViewById(R.id.district);
        tvState = infoDialog.findViewById(R.id.state);
        tvPrincipal = infoDialog.findViewById(R.id.principal);
        tvContact = infoDialog.findViewById(R.id.contact);
        tvEmail = infoDialog.findViewById(R.id.email);
        tvTrades = infoDialog.findViewById(R.id.trades);
        tvSeats = infoDialog.findViewById(R.id.seats);
        tvTrainees = infoDialog.findViewById(R.id.trainees);

        category.setText(cat_name);
        tvIticode.setText(Iticode);
        tvItiname.setText(Itiname);
        tvType.setText(Type);
        tvLocation.setText(Location);
        tvDistrict.setText(District);
        tvState.setText(State);
        tvPrincipal.setText(Principal);
        tvContact.setText(Contact);
        tvEmail.setText(Email);
        tvTrades.setText(Trades);
        tvSeats.setText(Seats);
        tvTrainees.setText(Trainees);
        tvAddress.setText(Address);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
    }

    /**
     * Shown for any non-200 status in getITIData and uploadRemark; an exception while building the
     * dialog is only logged.
     */
    protected void ShowTimeOutMessage() {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

            // Setting Dialog Title
            alertDialog.setTitle("Inspection");

            // Setting Dialog Message
            alertDialog.setMessage("Please Try again");
            alertDialog.setCancelable(false);

            // Setting Positive Button
            alertDialog.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

            // Showing Alert Dialog
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the three list references with fresh database results and builds a new adapter on
     * them, since the old adapter still holds the previous list objects.
     */
    private void getDatabaseValues() {

        // The six name/value pairs are the same in all three calls and only the last column name
        // differs; the adapter reads the three results by one shared position, so any change to
        // the pairs must be made in every call, here and in each other reload block.
        photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
        photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
        uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");
        Log.e("testadata", "" + photoPath);
        Log.e("uploadStatus", "" + uploadStatus);
        Log.e("photoName", "" + photoName);


        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
        photo_video_list.setAdapter(customAdapter);
    }

    private void checkRemark() {
        String remark1 = remark.getText().toString();
        if (remark1.matches(""))
            Toast.makeText(this, "Please enter remarks", Toast.LENGTH_LONG).show();
        else {
            uploadRemark(remark1);
        }
    }

    /**
     * Sends the remark with iticode, tab and batchid and shows no loader. On httpStatus 200 the
     * screen finishes without calling setResult, so the caller receives RESULT_CANCELED rather
     * than the success extra the back paths send.
     */
    private void uploadRemark(final String remark1) {
        String url = "https://www.inspection-portal.example/iti/admin/upload.php";
        Log.e("Result", "" + url);
        try {
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.e("Result", "" + response);
                            try {
                                final JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getInt("httpStatus") == 200)
                                    finish();
                                else
                                    ShowTimeOutMessage();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                // A network or server error is only logged; the user gets no message and the
                // screen stays open.
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("volley", "Error: " + error.getMessage());
                    error.printStackTrace();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("iticode", iticode);
                    params.put("tab", TabCode);
                    params.put("batchid", batchid);
                    params.put("remarks", remark1);


                    Log.e("Tab", "" + TabCode);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }

            };
            MyApplication.getInstance().addToRequestQueue(jsonObjReq, "postrequest");
        } catch (Exception e) {
        }
    }


    public void uploadFile() {
        Log.e("Sfs", "f");
        progressDialog.show();
        File file = null;

        for (int i = 0; i < photoPath.size(); i++) {
            String photopath = photoPath.get(i);
            file = new File(photopath);


        }


        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);

        Log.e("requear", "" + requestFile);

        Log.e("fiel", file.getAbsolutePath());

        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("pic1", file.getName(), requestFile);
        Log.e("filename", body.toString());


        // add another part within the multipart request
        RequestBody itiCode = RequestBody.create(MediaType.parse("multipart/form-data"), iticode);

        RequestBody tab = RequestBody.create(MediaType.parse("multipart/form-data"), TabCode);

        // The text parts go into a map keyed by form field name, iticode and tab, while the file
        // travels as the separate part named pic1.
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();

        map.put("iticode", itiCode);
        map.put("tab", tab);


        // create upload service client
        ApiConfig service =
                AppConfig.getRetrofit().create(ApiConfig.class);
        Log.e("getRespon34se", service.toString());

        // finally, execute the request
        Call<ServerResponse> call = service.uploadFile(map, fileToUpload);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {
                // Response Success or Fail


                ServerResponse serverResponse = response.body();
                Log.e("res", "" + serverResponse);

                // Retrofit leaves body() null for a non-2xx reply or an empty body; that case is
                // only logged before the loader is dismissed.
                if (serverResponse != null) {
                    if (serverResponse.getSuccess()) {
                        Toast.makeText(getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.v("654645", "" + serverResponse);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Error
                progressDialog.dismiss();
                Log.e("Respon656se1", t.getMessage());

            }
        });
    }


    /**
     * Uploads one listed file as multipart part pic1 with iticode and tab text parts. A reply with
     * success true marks the row uploaded and reloads the list; success false only rebuilds the
     * adapter over the current lists; a transport failure shows a retry toast.
     */
    public void uploadFiles(final String photopath, final String title, final int i) {
        progressDialog.show();
        // The loader cannot be dismissed by the user, so both onResponse and onFailure dismiss it,
        // including the null-body path.
        progressDialog.setCancelable(false);
        File file = new File(photopath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);

        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("pic1", file.getName(), requestFile);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), file.getName());
        RequestBody itiCode = RequestBody.create(MediaType.parse("multipart/form-data"), iticode);
        RequestBody tab = RequestBody.create(MediaType.parse("multipart/form-data"), TabCode);
        HashMap<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("iticode", itiCode);
        map.put("tab", tab);
        Log.e("itir", "" + iticode);
        Log.e("tab ", "" + TabCode);

        // create upload service client
        ApiConfig service =
                AppConfig.getRetrofit().create(ApiConfig.class);
        // finally, execute the request
        Call<ServerResponse> call = service.uploadFile(map, fileToUpload);
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, retrofit2.Response<ServerResponse> response) {
                // Response Success or Fail

                ServerResponse serverResponse = response.body();
                Log.e("res", "" + serverResponse);

                if (serverResponse != null) {
                    if (!serverResponse.getSuccess()) {
                        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                        photo_video_list.setAdapter(customAdapter);
                        Toast.makeText(getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Matches the row on the four keys plus its path and name and writes
                        // UPLOAD_STATUS "1"; the reload calls below pair UPLOAD_STATUS with "0".
                        dB.UpdateSixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "PHOTO_PATH", photopath, "PHOTO_NAME", title, "UPLOAD_STATUS", "1");
                        // Clearing empties the lists the current adapter holds; the new adapter
                        // set a few lines below then takes over the freshly queried lists.
                        photoPath.clear();
                        photoName.clear();
                        uploadStatus.clear();
                        photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
                        photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
                        uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");

                        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                        photo_video_list.setAdapter(customAdapter);
                        Log.e("dfscsd", "dfsd");
                        Toast.makeText(getApplicationContext(), serverResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Error
                progressDialog.dismiss();
                Log.e("gsg", "" + t.getMessage());

                Log.e("call", "" + call.toString());
                Toast.makeText(getApplicationContext(), "Network is slow.Plese Upload file again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Parses the Intent's JSON once, from onCreate. A missing key throws JSONException and stops
     * the parse there: fields already assigned keep their values and later ones stay null. The
     * remarks label is set afterwards in every case.
     */
    private void getResponseDetails() {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final int httpcode = jsonObject.getInt("httpStatus");
            if (httpcode == 200) {
                iticode = jsonObject.getString("iticode");
                batchid = jsonObject.getString("batchid");
                TabCode = jsonObject.getString("TabCode");
                Documents = jsonObject.getString("Documents");
                Photos = jsonObject.getString("Photos");
                remarks = jsonObject.getString("remarks");
                path = jsonObject.getString("path");
                final JSONObject result = jsonObject.getJSONObject("result");


                // Runs right after the three keys are set and before the arrays are read, so the
                // photo list still loads when data_d or file_d is absent.
                getDatabaseValues();


                // Building rows are read from result.data_d only when TabCode equals "15"; for any
                // other tab data_d is not looked at.
                if (TabCode.equals("15")) {
                    JSONArray data_d = result.getJSONArray("data_d");
                    for (int i = 0; i < data_d.length(); i++) {
                        JSONObject jsonObject1 = data_d.getJSONObject(i);
                        String bldname = jsonObject1.getString("bldname");
                        String length = jsonObject1.getString("length");
                        String width = jsonObject1.getString("width");
                        String area = jsonObject1.getString("area");
                        // This local remarks shadows the field, so the label set at the end of the
                        // method still shows the top-level remarks value.
                        String remarks = jsonObject1.getString("remarks");
                        areaName.add(bldname);
                        arealength.add(length);
                        areawidth.add(width);
                        areasize.add(area);
                    }
                }
                // Each file_d entry contributes only its filename string; the list feeds the
                // uploaded-files screen opened from the uploaded icon.
                JSONArray file_d = result.getJSONArray("file_d");
                for (int i = 0; i < file_d.length(); i++) {
                    JSONObject jsonObject1 = file_d.getJSONObject(i);
                    String title = jsonObject1.getString("filename");
                    filename.add(title);
                    Log.e("Filenamesize", "" + title);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the parse failed before remarks was assigned, string concatenation turns the null
        // into the text "Remarks Entered:null".
        remarksentered.setText("Remarks Entered:" + remarks);
    }


    /**
     * Confirms success and, on Ok, finishes with success "1" in the result Intent, the value the
     * back paths never send.
     */
    public void uploadedDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        // Setting Dialog Title
        alertDialog.setTitle("Uplaoded Success");

        // Setting Dialog Message
        alertDialog.setMessage("Your documents are uploaded successfully..");
        alertDialog.setCancelable(false);

        // Setting Positive Button
        alertDialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("success", "1");
                        setResult(RESULT_OK, intent);

                        finish();
                    }

                });


        alertDialog.show();
    }

    private void captureVideo() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Both calls go through getOutputMediaFile with the video type, each building an .mp4
            // path in Pictures/DGT from the current second and refreshing the coordinates.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
            picUri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_VIDEO));

            intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
            // Same key as the line above, so this value replaces picUri as the output target;
            // picUri is still kept for onActivityResult when no data Intent or no fileUri is
            // available.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 3);
            // EXTRA_DURATION_LIMIT is given in seconds, capping a clip at 45 seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 45);
            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            startActivityForResult(intent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

        } catch (Exception e) {

        }
    }

    /**
     * Decodes the file at full size with no sampling; when the file does not exist the ImageView
     * stays empty but the dialog still opens.
     */
    protected void showImage(String imagePath) {
        try {

            dialog = new Dialog(InspectionAreaReport.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.openimage);
            dialog.show();

            ImageView image = dialog.findViewById(R.id.imageView);
            ImageView close = dialog.findViewById(R.id.close);


            File imgFile = new File(imagePath);
            Log.e("ITICODE", "" + iticode);
            Log.e("imgfile", "" + imgFile);
            if (imgFile.exists()) {
                //Setting Thumbnail in the ImageView
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                image.setImageBitmap(myBitmap);

            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * Shares the dialog field with showImage, so only the viewer opened most recently is reachable
     * through that field.
     */
    protected void videoPlay(String uri) {
        try {

            dialog = new Dialog(InspectionAreaReport.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.playvideo);
            dialog.show();

            videoFullScreenPlayer = dialog.findViewById(R.id.videoFullScreenPlayer);
            spinnerVideoDetails = dialog.findViewById(R.id.spinnerVideoDetails);
            ImageView close = dialog.findViewById(R.id.close);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // The player goes with its dialog, however the dialog is closed.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    releasePlayer();
                }
            });
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            setUp(uri);

        } catch (Exception e) {
            Log.e("savepath", "" + e);
        }
    }


    /**
     * The player is created and bound to the view even when the url is null; in that case nothing
     * is prepared and the player stays idle until the dialog closes and releases it.
     */
    private void setUp(String videoUrl) {
        initializePlayer();
        if (videoUrl == null)
            return;
        buildMediaSource(Uri.parse(videoUrl));
    }

    private void initializePlayer() {
        // The final true makes these time thresholds take priority over the byte target, and -1
        // leaves that byte target unset.
        LoadControl loadControl = new DefaultLoadControl(
                new DefaultAllocator(true, 16), MIN_BUFFER_DURATION,
                MAX_BUFFER_DURATION, MIN_PLAYBACK_START_BUFFER,
                MIN_PLAYBACK_RESUME_BUFFER, -1, true);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);


        // Each call creates a new player and overwrites the field; the dismiss listener set in
        // videoPlay releases it when the dialog closes.
        player = ExoPlayerFactory.newSimpleInstance(
                new DefaultRenderersFactory(this), trackSelector, loadControl);


        videoFullScreenPlayer.setPlayer(player);

    }

    /**
     * List entries are plain file paths, so Uri.parse gives them no scheme and
     * DefaultDataSourceFactory reads such Uris as local files.
     */
    private void buildMediaSource(Uri mUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Measures bandwidth during playback. Can be null if not required.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter);
// This is the MediaSource representing the media to be played.
        MediaSource videoSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mUri);


        player.prepare(videoSource);
        player.setPlayWhenReady(true);

        // Registering this activity as listener is what lets onPlayerStateChanged show and hide
        // the spinner for this player.
        player.addListener(this);


    }

    /**
     * Nulls the field after release so the later pause, resume and release calls from lifecycle
     * hooks see no player and do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Pausing only clears playWhenReady; the player keeps its buffer and position, so resumePlayer
     * continues where it stopped.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview player if one is open; the runnable removal only happens when
        // mRunnable has been set.
        pausePlayer();
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Playback resumes only on the restart path, after onStop; returning from a plain pause
        // through onResume does not restart it.
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only BUFFERING and READY change the spinner; IDLE and ENDED leave it as it was.
        switch (playbackState) {
            case Player.STATE_BUFFERING: {
                spinnerVideoDetails.setVisibility(View.VISIBLE);
                break;
            }

            case Player.STATE_READY: {
                spinnerVideoDetails.setVisibility(View.GONE);
                break;
            }

        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * getOutputMediaFileUri(1) refreshes the coordinates and creates the DGT folder; the resulting
     * fileUri is read again in onActivityResult and previewCapturedImage, so it must not change
     * between capture and result. A null file makes Uri.fromFile throw, which is logged here, and
     * no camera starts.
     */
    private void captureImage() {

        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // start the image capture Intent
            fileUri = getOutputMediaFileUri(1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("rwe", "" + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful image result is only processed when fileUri is set, since
        // previewCapturedImage reads the capture from that path.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view

                if (fileUri != null)
                    previewCapturedImage();

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

        // For video, a null data Intent falls back to picUri; otherwise data.getData() is used
        // whenever fileUri is set, and picUri only when it is not.
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the video

                if (data == null) {
                    previewCapturedVideo(picUri);
                } else {
                    if (fileUri != null) {
                        previewCapturedVideo(data.getData());
                        Toast.makeText(getApplicationContext(), "Video capture", Toast.LENGTH_SHORT).show();
                    } else {
                        previewCapturedVideo(picUri);
                        Toast.makeText(getApplicationContext(), "Video capture", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

        // On request code 2 with RESULT_OK, coordinates are read or gps.enableLoc is called, then
        // previewCapturedImage runs on the current fileUri. The file checked afterwards is built
        // under the app's data directory from the current second, and only when it exists and the
        // device is online are the coordinates read once more.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {

                if (gps.canGetLocation()) {

                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                } else {


                    gps.enableLoc(InspectionAreaReport.this);
                }
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                String strdate = s.format(new Date());

                String dataDir = getApplicationInfo().dataDir ;

                File file = new File(dataDir, "/DGT" + "/DGT_" + strdate + ".jpg");
                String abspath = file.getPath();


                previewCapturedImage();


                if (file.isFile()) {
                    InspectionUtils iutils = new InspectionUtils(getApplicationContext());
                    Boolean status = iutils.isConnectingToInternet();
                    if (status) {
                        if (gps.canGetLocation()) {
                            latitude = 0.0;
                            longitude = 0.0;
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        } else {
                            gps.enableLoc(InspectionAreaReport.this);
                        }
                    }
                }
            }
        }
    }


    private void previewCapturedVideo(final Uri data) {
        compressDialog = new ProgressDialog(this);
        compressDialog.setMessage("Please wait video is getting compressed");
        compressDialog.setCancelable(false);
        compressDialog.show();
        // new Handler() binds to the looper of the calling thread, the main thread here, so
        // compressVideo runs there 3000 ms after the blocking dialog appears; the dialog stays up
        // until an FFmpeg callback cancels it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                compressVideo(data);
            }
        }, 3000);

    }

    /**
     * Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and outHeight
     * for calculateInSampleSize, and the second pass decodes at the chosen power-of-two reduction.
     * decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromResource(String imagePath,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imagePath, options);


    }

    /**
     * Example with reqWidth 800 and reqHeight 600 on a 4000×3000 source: the halves are 2000 and
     * 1500; 1500 > 600 and 2000 > 800 give 2, 750 > 600 and 1000 > 800 give 4, then 375 is not
     * above 600, so 4 is returned and the decode comes out about 1000×750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A source within both limits returns 1. The loop needs both halved sides to stay above
        // their limits, so an image that is large on one side only stays at 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Turns the raw camera file at fileUri into the stored entry: decode it reduced toward
     * 800×600, copy it onto a drawable bitmap, draw four text lines, delete the raw file, write
     * the stamped JPEG at quality 100 under Pictures/DGT, then register that path in PHOTO_TABLE
     * and rebuild the list. Any exception stops the remaining steps and is logged.
     */
    private void previewCapturedImage() {

        Bitmap bitmap;
        try {
            // A capture that cannot be decoded gives null here, and the first bitmap call below
            // throws into the catch at the end.
            bitmap = decodeSampledBitmapFromResource(fileUri.getPath(), 800, 600);
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String strdate = s.format(new Date());
            // Bitmaps from BitmapFactory are immutable by default, so a blank bitmap of the same
            // size and config is created and the photo is drawn onto it.
            Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas cs = new Canvas(dest);
            cs.drawBitmap(bitmap, 0f, 0f, null);
            Paint paint = new Paint();
            paint.setAlpha(90);
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#0782b2"));
            paint.setTextSize(20 + 2);
            // Lines are drawn from the left edge at 130, 90, 50 and 10 pixels above the bottom
            // with a 22 px text size; the stamped timestamp and the new file name both come from
            // strdate, so they always match.
            cs.drawText("Latitude: " + latitude, 0, dest.getHeight() - 130, paint);
            cs.drawText("Longitude: " + longitude, 0, dest.getHeight() - 90, paint);
            cs.drawText("Timestamp :" + strdate, 0, dest.getHeight() - 50, paint);
            cs.drawText("ITI :" + iticode, 0, dest.getHeight() - 10, paint);

            // Removes the raw capture; from this point on only the stamped copy written below
            // exists on disk.
            File file = new File(fileUri.getPath());
            if (file.exists()) {
                boolean deleted = file.delete();
                if (deleted)
                    System.out.println("file Deleted :" + fileUri.getPath());
                else
                    System.out.println("file not Deleted :" + fileUri.getPath());
            }
            // The same Pictures/DGT folder that getOutputMediaFile created for the capture.
            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

            File image = new File(storageDir.getPath() + File.separator + "DGT" + "_" + strdate + ".jpg");

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(image);
                dest.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                }
            }
            String path = image.getPath();
            // bm1 is a small decode used only for the byte array below, and bm the larger one
            // passed to replaceCompressedImage, which works on fileUri's path.
            Bitmap bm1 = decodeSampledBitmapFromResource(path,
                    100, 100);
            Bitmap bm = decodeSampledBitmapFromResource(path,
                    800, 600);

            bm = replaceCompressedImage(bm);

            fileuria = fileUri.getPath();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();


            // The name is the text after the last separator, e.g. DGT_<timestamp>.jpg; the list
            // shows it and the .jpg in it routes a tap to the image viewer.
            String filename = path.substring(path.lastIndexOf(File.separator) + 1);

            // Registered with the same batchid, iticode, titles and TabCode that the reload calls
            // just below query with, plus "0" and "0" as the last two values.
            dB.inset_Stringimage(batchid, iticode, titles, TabCode, path, filename, "0", "0");
            photoPath.clear();
            photoName.clear();
            uploadStatus.clear();
            photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
            photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
            uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");

            Bitmap compressedBitmap1 = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // The returned string is not used here; the call only refreshes systemDate and
            // completeTime.
            getDeviceDate();

            Log.e("testadata", "" + photoPath);
            Log.e("uploadStatus", "" + uploadStatus);
            Log.e("photoName", "" + photoName);

            customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
            photo_video_list.setAdapter(customAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private Date systemDate;
    private String completeTime;

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss, parses it back and formats it again,
     * storing the Date and the string in fields and returning the string; "Date" is returned if
     * the parse fails.
     */
    public String getDeviceDate() throws ParseException {
        String date;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat currentDate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        date = currentDate.format(calendar.getTime());
        currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            systemDate = currentDate.parse(date);
            completeTime = currentDate.format(systemDate);
            return completeTime;
        } catch (ParseException e) {
            return "Date";
        }
    }

    /**
     * Re-encodes the given bitmap as JPEG at quality 40 and writes it over the file at fileUri's
     * path, returning the copy. When that file cannot be deleted, including when it is already
     * gone, nothing is written and null is returned.
     */
    public Bitmap replaceCompressedImage(Bitmap bitmap) {
        Bitmap imageBitmap = null;
        String fileName;
        byte[] byteArray;
        try {

            fileName = fileUri.getPath();
            // only rewrite the file if the original could be deleted
            File file = new File(fileName);
            if (file.delete()) {
                // Scaling to the bitmap's own width and height gives a same-sized copy; the size
                // reduction comes from the quality 40 encode, not from scaling.
                imageBitmap = Bitmap.createScaledBitmap(
                        bitmap, bitmap.getWidth(),
                        bitmap.getHeight(), true);

                ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 40,
                        bStream);

                byteArray = bStream.toByteArray();
                // replace compressed to original image
                file = new File(fileName);
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(byteArray);

                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
        return imageBitmap;
    }

    /**
     * returning image / video
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image / video
     */
    public File getOutputMediaFile(int type) {

        // For type 1 it refreshes the coordinates, creates Pictures/DGT if needed and returns a
        // DGT_<yyyyMMdd_HHmmss>.jpg path there; MEDIA_TYPE_VIDEO does the same with .mp4. Other
        // types give null, as does a folder that cannot be created. Only the path is built; the
        // file itself is not created.
        Log.e("type", "" + type);
        File mediaStorageDir;
        File mediaFile = null;


        try {
            // Coordinates are read before the path is built, so an image stamp shows the position
            // from when capture started unless they are refreshed again before stamping.
            if (type == 1) {
                if (gps.canGetLocation()) {
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                } else {


                    gps.enableLoc(InspectionAreaReport.this);
                }
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                // The name only resolves to the second, so two requests within one second return
                // the same path.
                String strdate = s.format(new Date());  // add time stamp to avoid overrite

                // image
                if (type == 1) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "DGT" + "_" + strdate + ".jpg");


                    // Online or not, this block reads coordinates again when gps can supply them
                    // and otherwise calls gps.enableLoc; any exception is swallowed and the path
                    // is still returned.
                    try {
                        InspectionUtils iutils = new InspectionUtils(getApplicationContext());
                        Boolean status = iutils.isConnectingToInternet();
                        if (status) {
                            String add = latitude + "," + longitude;
                            if (gps.canGetLocation()) {
                                latitude = 0.0;
                                longitude = 0.0;
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            } else {


                                gps.enableLoc(InspectionAreaReport.this);
                            }

                        } else {
                            if (gps.canGetLocation()) {
                                latitude = 0.0;
                                longitude = 0.0;
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                            } else {


                                gps.enableLoc(InspectionAreaReport.this);
                            }

                            String add = latitude + "," + longitude;

                        }
                    } catch (Exception e) {

                    }

                } else {
                    return null;
                }
            }
        } catch (Exception e) {
        }
        try {


            // Video branch: same folder, .mp4 extension, and the same coordinate refresh whether
            // or not the internet check succeeds.
            if (type != 1) {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

                // Create the storage directory if it does not exist
                if (!mediaStorageDir.exists()) {
                    if (!mediaStorageDir.mkdirs()) {
                        return null;
                    }
                }

                Date date = new Date();
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String strdate = s.format(date.getTime());

                if (type == MEDIA_TYPE_VIDEO) {
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator + "DGT" + "_" + strdate + ".mp4");


                    if (InspectionUtils.isInternetAvailable(getApplicationContext())) {

                        if (gps.canGetLocation()) {
                            latitude = 0.0;
                            longitude = 0.0;
                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        } else {


                            gps.enableLoc(InspectionAreaReport.this);
                        }

                        String add = latitude + "," + longitude;
                    } else {
                        if (gps.canGetLocation()) {

                            latitude = gps.getLatitude();
                            longitude = gps.getLongitude();
                        } else {


                            gps.enableLoc(InspectionAreaReport.this);
                        }

                        String add = latitude + "," + longitude;
                    }
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {

            }
        }

        return mediaFile;


    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("success", "0");
        setResult(RESULT_OK, intent);
        // setResult is called before super.onBackPressed because the default back action finishes
        // the activity, and the result has to be set before that.
        super.onBackPressed();
    }

    /**
     * Inner class so its buttons and dialogs can reach the activity's dB, keys and lists. It keeps
     * the list references it was given; the activity swaps in new list objects on every reload, so
     * it installs a new adapter each time rather than notifying this one.
     */
    public class PhotoVideoAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<String> url, title, titlestatus;

        public PhotoVideoAdapter(Context applicationContext, ArrayList<String> url, ArrayList<String> title, ArrayList<String> titlestatus) {
            this.context = applicationContext;
            this.url = url;
            this.title = title;
            this.titlestatus = titlestatus;
            inflter = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            // The count follows title, so url and titlestatus must be at least as long for getView
            // to index them.
            return title.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Each call inflates a fresh row and decodes its thumbnail again; the recycled view
            // passed in is not reused.
            view = inflter.inflate(R.layout.list_photos, null);
            ImageView photo = view.findViewById(R.id.imageView);

            TextView name = view.findViewById(R.id.textViewName);
            ImageView close = view.findViewById(R.id.close);
            TextView close1 = view.findViewById(R.id.close1);

            // The upload control shows when the entry's flag is "0" and is hidden for any other
            // value.
            if (titlestatus.get(position).equals("0")) {
                Log.e("V", "df");
                close1.setVisibility(View.VISIBLE);
            } else {
                Log.e("V", "dfws");
                close1.setVisibility(View.GONE);
            }


            // Delete is routed by .mp4 in the name; everything else, images included, goes to
            // deleteImageDialog.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (title.get(position).contains(".mp4")) {
                        deleteVideoDialog(position);
                    } else {
                        deleteImageDialog(position);
                    }
                }
            });

            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uploads the entry at this position; url and title are the lists this adapter
                    // was built on, matching what the row shows.
                    uploadFiles(url.get(position), title.get(position), position);
                }
            });

            if (title.get(position).contains(".jpg")) {
                File imgFile = new File(url.get(position));
                Log.e("imgfile", "" + imgFile);
                // The thumbnail is decoded at full resolution from the stored file; when the file
                // does not exist the row keeps the layout's default image.
                if (imgFile.exists()) {
                    //Setting Thumbnail in the ImageView
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    photo.setImageBitmap(myBitmap);

                }
            } else if (title.get(position).contains(".mp4")) {
                photo.setImageResource(R.drawable.video);
            }


            name.setText(title.get(position));
            return view;
        }

        /**
         * On Ok the row is matched by the four keys plus path and name and DELETE_STATUS is set to
         * "1"; the file on disk stays. The lists are then reloaded and a new adapter installed in
         * place of this one.
         */
        protected void deleteVideoDialog(final int position) {
            try {

                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_HOLO_LIGHT);

                // Setting Dialog Title
                alertDialog.setTitle("Delete Video");

                // Setting Dialog Message
                alertDialog.setMessage("Do you want to delete the existing Video?");
                alertDialog.setCancelable(false);

                // Setting Positive Button
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dB.UpdateSixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "PHOTO_PATH", url.get(position), "PHOTO_NAME", title.get(position), "DELETE_STATUS", "1");
                                photoPath.clear();
                                photoName.clear();
                                uploadStatus.clear();
                                photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
                                photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
                                uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");


                                customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                                photo_video_list.setAdapter(customAdapter);
                                dialog.dismiss();
                            }

                        });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Same steps as deleteVideoDialog, differing only in the dialog title and message.
         */
        protected void deleteImageDialog(final int position) {
            try {

                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context, android.app.AlertDialog.THEME_HOLO_LIGHT);

                // Setting Dialog Title
                alertDialog.setTitle("Delete Image");

                // Setting Dialog Message
                alertDialog.setMessage("Do you want to delete the existing Image?");
                alertDialog.setCancelable(false);

                // Setting Positive Button
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dB.UpdateSixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "PHOTO_PATH", url.get(position), "PHOTO_NAME", title.get(position), "DELETE_STATUS", "1");
                                photoPath.clear();
                                photoName.clear();
                                uploadStatus.clear();
                                photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
                                photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
                                uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");


                                customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                                photo_video_list.setAdapter(customAdapter);
                                dialog.dismiss();
                            }

                        });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Shows the four area lists by shared position; getCount follows name, so the other three must
     * be at least as long. name goes to the sNo view, lengths to product, width to category and
     * size to price.
     */
    public class AreaListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflter;
        ArrayList<String> name, lengths, width, size;

        public AreaListAdapter(Context applicationContext, ArrayList<String> name, ArrayList<String> lengths, ArrayList<String> width, ArrayList<String> size) {
            this.context = applicationContext;
            this.name = name;
            this.lengths = lengths;
            this.width = width;
            this.size = size;
            inflter = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            return name.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = inflter.inflate(R.layout.area_list, null);
            TextView sNo = view.findViewById(R.id.sNo);
            TextView product = view.findViewById(R.id.product);
            TextView category = view.findViewById(R.id.category);
            TextView price = view.findViewById(R.id.price);
            sNo.setText(name.get(position));
            product.setText(lengths.get(position));
            category.setText(width.get(position));
            price.setText(size.get(position));
            return view;
        }
    }

    /**
     * Runs the command asynchronously. On success the raw capture at file is deleted and savepath,
     * the compressed output, becomes the new PHOTO_TABLE row; on failure the raw capture is kept
     * and registered instead. Either way the three lists are reloaded and a new adapter installed.
     * If another FFmpeg command is already running, the exception is swallowed and neither
     * callback runs.
     */
    public void execFFmpegBinary(final String[] command, final Uri file) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    compressDialog.cancel();

                    final String filePath = file.getPath();
                    try {
                        Log.e("Failure", "Failure");

                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inSampleSize = 1;

                        final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(savepath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

                        // the uncompressed original is stored when compression fails
                        String filename = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                        dB.inset_Stringimage(batchid, iticode, titles, TabCode, filePath, filename, "0", "0");
                        photoPath.clear();
                        photoName.clear();
                        uploadStatus.clear();
                        photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
                        photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
                        uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");
                        getDeviceDate();

                        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                        photo_video_list.setAdapter(customAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(String s) {


                    File fdelete = new File(file.getPath());
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            System.out.println("file Deleted :" + file.getPath());
                        } else {
                            System.out.println("file not Deleted :" + file.getPath());
                        }
                    }
                    compressDialog.cancel();
                    try {


                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inSampleSize = 1;


                        final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(savepath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);


                        String filename = savepath.substring(savepath.lastIndexOf(File.separator) + 1);


                        getDeviceDate();

                        dB.inset_Stringimage(batchid, iticode, titles, TabCode, savepath, filename, "0", "0");
                        photoPath.clear();
                        photoName.clear();
                        uploadStatus.clear();
                        photoPath = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_PATH");
                        photoName = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "PHOTO_NAME");
                        uploadStatus = dB.getColumnValueBySixColumnValue("PHOTO_TABLE", "BATCH_ID", batchid, "ITI_CODE", iticode, "CH_NAME", titles, "CH_ID", TabCode, "UPLOAD_STATUS", "0", "DELETE_STATUS", "0", "UPLOAD_STATUS");

                        customAdapter = new PhotoVideoAdapter(InspectionAreaReport.this, photoPath, photoName, uploadStatus);
                        photo_video_list.setAdapter(customAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(String s) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // do nothing for now
        }
    }


    public void loadFFMpegBinary() {
        // getInstance is called with this activity as context; an unsupported device only reaches
        // the empty handlers below and is otherwise ignored.
        ffmpeg = FFmpeg.getInstance(InspectionAreaReport.this);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    //not supported
                }
            });
        } catch (FFmpegNotSupportedException e) {
            //not supported
        }
    }

    /**
     * Builds the input path from the capture's file name inside Pictures/DGT, so it relies on the
     * capture having been written there, as getOutputMediaFile arranges. Coordinates are refreshed
     * after the command is started.
     */
    private void compressVideo(Uri capturedVideo) {
        File storageDir;
        String actualFileName;

        try {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
            demoVideoFolder = storageDir.getPath();

            String filePath = capturedVideo.getPath();
            actualFileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            demoVideoPath = storageDir.getPath() + "/" + actualFileName;


            Date date = new Date();
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String strdate = s.format(date.getTime());  // add time stamp to avoid overrite

            File savefile = new File(storageDir.getPath() + File.separator + "DGT" + "_" + strdate + ".mp4");
            // savepath is read later by the FFmpeg callbacks, so it must be set before
            // execFFmpegBinary is called.
            savepath = savefile.getAbsolutePath();

            // -y overwrites an existing output, -vcodec libx264 with preset ultrafast re-encodes
            // the video, -b:a 150k sets the audio bitrate and -s 320x240 scales the frame; -strict
            // experimental allows encoders marked experimental. Splitting on single spaces means
            // neither path may contain a space.
            String[] complexCommand = ("-y -i " + demoVideoPath + " -strict experimental -vcodec libx264 -preset " +
                    "ultrafast -b:a 150k -s 320x240 " + savepath).split(" ");

            if (complexCommand.length != 0) {
                execFFmpegBinary(complexCommand, capturedVideo);
            }

            // Both branches do the same thing: read coordinates when gps can supply them,
            // otherwise call gps.enableLoc.
            if (InspectionUtils.isInternetAvailable(getApplicationContext())) {
                String add = latitude + "," + longitude;
                if (gps.canGetLocation()) {
                    latitude = 0.0;
                    longitude = 0.0;
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                } else {
                    gps.enableLoc(InspectionAreaReport.this);
                }

            } else {
                if (gps.canGetLocation()) {
                    latitude = 0.0;
                    longitude = 0.0;
                    latitude = gps.getLatitude();
                    longitude = gps.getLongitude();
                } else {
                    gps.enableLoc(InspectionAreaReport.this);
                }
                String add = latitude + "," + longitude;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
