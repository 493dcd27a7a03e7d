/*
 * Submits the typed feedback and closes the screen, or warns and stays open when the content is
 * empty.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.view.View;
import android.widget.Toast;

class SubmitClickListener
  implements View.OnClickListener
{
  final SendFeedback activity;

  SubmitClickListener(SendFeedback feedback)
  {
    this.activity = feedback;
  }
  
  public void onClick(View view)
  {
    String content = this.activity.contentEdit.getText().toString();
    // Only zero-length content is refused. Text made only of spaces passes, and an empty contact
    // is allowed.
    if (content.length() == 0)
    {
      Toast.makeText(this.activity, this.activity.getString(SendFeedback.getResId(this.activity, "string", "TCFeedbackCannotEmpty")), Toast.LENGTH_SHORT).show();
      return;
    }
    Agent.submitFeedback(this.activity, content, this.activity.contactEdit.getText().toString());
    // The confirmation shows once the text is handed to Agent, not when it reaches the server.
    Toast.makeText(this.activity, this.activity.getString(SendFeedback.getResId(this.activity, "string", "TCFeedbackAlreadySubmit")), Toast.LENGTH_SHORT).show();
    this.activity.finish();
  }
}
