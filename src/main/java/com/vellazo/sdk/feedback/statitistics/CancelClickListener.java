/*
 * Closes the feedback screen without submitting, discarding whatever was typed.
 */
package com.vellazo.sdk.feedback.statitistics;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final SendFeedback activity;
  
  CancelClickListener(SendFeedback activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
