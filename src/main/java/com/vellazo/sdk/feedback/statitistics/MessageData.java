/*
 * Payload of handler message 2, which Agent stores as one feedback row.
 */
package com.vellazo.sdk.feedback.statitistics;

class MessageData
{
  String content;
  String contact;
}
