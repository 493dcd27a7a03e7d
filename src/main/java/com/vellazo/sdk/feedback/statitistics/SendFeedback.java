/*
 * Activity for writing and sending feedback, built from resources looked up by name in the host
 * app at runtime. onCreate sets the layout and then wires the views. The submit and cancel
 * listeners read the edit fields directly. start opens the screen from any context.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class SendFeedback
  extends Activity
{
  EditText contactEdit;
  EditText contentEdit;
  private Button cancelButton;
  private Button submitButton;
  private TextView titleView;
  
  // Looks up a resource id of the host application's R class by reflection
  public static int getResId(Context context, String type, String name)
  {
    // Stays 0 when the class, field or value lookup fails.
    int id = 0;
	try
    {
      // Example: type "id" and name "gfan_feedback_title" read that field from the R$id class in
      // the app's own package.
      Field field = Class.forName(context.getPackageName() + ".R$" + type).getField(name);
      // The argument is ignored for a static field. The value is read back through its text as an
      // int.
      id = Integer.parseInt(field.get(field.getName()).toString());
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return id;
  }

  private void initViews()
  {
	  titleView = (TextView)findViewById(getResId(this, "id", "gfan_feedback_title"));
   	  contentEdit = (EditText)findViewById(getResId(this, "id", "gfan_feedback_content"));
      contactEdit = (EditText)findViewById(getResId(this, "id", "gfan_feedback_contact"));
      submitButton = (Button)findViewById(getResId(this, "id", "gfan_analyse_feedback_submit"));
      cancelButton = (Button)findViewById(getResId(this, "id", "gfan_analyse_feedback_cancel"));
	  // Title, hints and button labels are optional; each is set only if its view was found.
	  if (titleView != null)
      {
    	  titleView.setText(getString(getResId(this, "string", "TCFeedbackTitle")));
       }
	  
      if (contentEdit != null)
      {
    	  // setHint and setText with an int take a resource id, not text.
    	  contentEdit.setHint(getResId(this, "string", "TCFeedbackContentHint"));
       }
      if (contactEdit != null)
      {
    	  contactEdit.setHint(getResId(this, "string", "TCFeedbackContactHint"));
       }
  
      if (submitButton != null)
      {
    	  submitButton.setText(getResId(this, "string", "TCFeedbackSubmmit"));
      }
      if (cancelButton != null)
      {
    	  cancelButton.setText(getResId(this, "string", "TCFeedbackCancel"));
      }

	  
	  // The submit and cancel buttons are required, because their listeners are set without a null
	  // check.
	  submitButton.setOnClickListener(new SubmitClickListener(this));
      cancelButton.setOnClickListener(new CancelClickListener(this));
  }
  
  public static void start(Context context){
	  Intent intent = new Intent(context, SendFeedback.class);
	  // Brings an existing instance of this activity to the front instead of stacking a new one.
	  intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	  context.startActivity(intent);
  }

  public void onCreate(Bundle bundle)
  {
	  super.onCreate(bundle);
	  // Must come before setContentView, because Android rejects window features requested after
	  // content is set.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  setContentView(getResId(this, "layout", "gfan_send_feedback"));
	  // Runs after setContentView, so findViewById can find the views.
	  initViews();
  }
}
