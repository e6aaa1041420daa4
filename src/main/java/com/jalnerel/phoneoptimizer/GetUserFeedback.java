/*
 * On submit, checks that name, email and feedback are filled and the email is valid, then confirms
 * a network is available before posting them with Volley. While the request runs, a spinner shows
 * and the button is disabled, which blocks duplicate posts. The button comes back only on failure;
 * on success it stays off and the dialog's OK closes the screen. Each submission uses a queue of
 * its own that the firing callback stops.
 */
package com.jalnerel.phoneoptimizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback form that posts a name, email and feedback text to the get-feedback endpoint and
 * confirms in a dialog once the reply reports success, or says "Data Not Sent" otherwise.
 */
public class GetUserFeedback extends AppCompatActivity {
    /**
     * Feedback, name and email inputs. All three must be filled before the email check runs.
     */
    EditText etUser_text, etUser_name, etUser_email;

    Button bSubmit;
    private ProgressBar progressBarRequestPost;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_feedback);

        etUser_text = (EditText) findViewById(R.id.etUser_text);
        etUser_name = (EditText) findViewById(R.id.etUser_name);
        etUser_email = (EditText) findViewById(R.id.etUser_email);
        progressBarRequestPost = (ProgressBar) findViewById(R.id.progressBarRequestPost);

        bSubmit = (Button) findViewById(R.id.bSubmit);
        // Starts enabled. Queuing a request disables it, and only the failure paths enable it
        // again.
        bSubmit.setEnabled(true);

        bSubmit.setOnClickListener(new View.OnClickListener() {
            // The email address that most recently passed validation, stored just before it is
            // sent.
            public String emailaddressFrom;


            @Override
            public void onClick(View v) {

                // equalsIgnoreCase("") matches only empty text, so this rejects blank fields.
                // Spaces alone are accepted.
                if (!etUser_name.getText().toString().equalsIgnoreCase("") &&
                        !etUser_email.getText().toString().equalsIgnoreCase("") &&
                        !etUser_text.getText().toString().equalsIgnoreCase("")) {

                    String senderNames = etUser_name.getText().toString();
                    // A failed email check ends the submit here, with the error already shown on
                    // the field.
                    if (!validate(etUser_email.getText().toString())) {
                        return;
                    }
                    emailaddressFrom = etUser_email.getText().toString();
                    String emailaddressTo[] = {"support@mail.example"};
                    String Message = etUser_text.getText().toString();


                    // Without a network, no request is made and the button stays usable.
                    if (isOnline()) {
                        sendUserRequestToServer(senderNames, emailaddressFrom, Message);

                    } else {
                        Toast.makeText(GetUserFeedback.this, "No Network Connection Found", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(GetUserFeedback.this, "Write your Post or contact details.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    public boolean validate(String email) {
        boolean valid = true;

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etUser_email.setError("enter a valid email address");
            valid = false;
        } else {
            etUser_email.setError(null);
        }

        return valid;
    }

    private void sendUserRequestToServer(final String senderNames, final String emailaddressFrom, final String emailaddressMsg) {
        // Appended straight to Constant.baseAPIUrl, which therefore has to end with a slash.
        String url = Constant.baseAPIUrl + "get-feedback/1.0/";

        // Marks the request as in flight. Each callback hides the spinner again.
        progressBarRequestPost.setVisibility(View.VISIBLE);
        bSubmit.setEnabled(false);

        try {
            //RequestQueue initialized


            final RequestQueue mRequestQueue = Volley.newRequestQueue(GetUserFeedback.this);

            //String Request initialized
            StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                // Runs on the main thread under Volley's default delivery, so views can be changed
                // here.
                @Override
                public void onResponse(String response) {
                    // The dialog opens only for a reply that reports success. Any other reply leaves
                    // the form filled in for another attempt.
                    mRequestQueue.stop();
                    progressBarRequestPost.setVisibility(View.GONE);
                    // Any reply containing "successfully", for example "Feedback saved
                    // successfully", counts as success.
                    if (response.contains("successfully")) {
                        submittedSuccessfully();
                    } else {
                        Toast.makeText(GetUserFeedback.this, "Data Not Sent", Toast.LENGTH_LONG).show();
                        bSubmit.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request is logged and shown to the user, and the form stays filled in.
                    Log.e("GetUserFeedback", "VolleyError" + error);
                    // With no retries allowed, a reply slower than 3000 ms arrives here as a
                    // timeout and is not sent again.
                    mRequestQueue.stop();
                    progressBarRequestPost.setVisibility(View.GONE);
                    Toast.makeText(GetUserFeedback.this, "Data Not Sent", Toast.LENGTH_LONG).show();
                    bSubmit.setEnabled(true);
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Sent form-encoded as the POST body. The text goes under the key feedback
                    // rather than message.
                    Map<String, String> params = new HashMap();

                    params.put("name", senderNames);
                    params.put("email", emailaddressFrom);
                    params.put("feedback", emailaddressMsg);
                    return params;
                }
            };
            // One attempt with the 3000 ms that the first attempt and its retry used to share. A
            // retried POST would store the form twice when the server is only slow.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1.0f));

            //Request is added to queue
            mRequestQueue.add(mStringRequest);

        } catch (NegativeArraySizeException e) {
            e.printStackTrace();
            Toast.makeText(GetUserFeedback.this, "Data Not Sent", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps the button disabled so the same feedback cannot be posted twice. OK closes the screen.
     */
    public void submittedSuccessfully() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Data Sent!");
        bSubmit.setEnabled(false);
        alertDialog.setMessage("Your Feedback has been Submitted");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * False when no network is active, because getActiveNetworkInfo then returns null. A
     * connection that is still connecting counts as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
