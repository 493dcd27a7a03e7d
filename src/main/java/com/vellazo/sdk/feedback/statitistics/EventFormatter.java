/*
 * Builds multi-line, CRLF-terminated debug text for events and event packages. formatPackage
 * prints the package header, then appends formatEvent's text for each event in list order.
 * formatEvent picks which fields to print from the numeric event type. Nothing is sent or stored
 * here; the output is plain text.
 */
package com.vellazo.sdk.feedback.statitistics;

import java.util.List;

public class EventFormatter {

    ///////////////////////////////////////////////////////////
    //                  Format Event
    ///////////////////////////////////////////////////////////
    static String formatEvent(Event event) {
        // The type code decides which sub-objects are read. Each case dereferences only the app,
        // device or session fields it prints, so a type 6 event needs none of them, while a type 2
        // event needs device, session and app all non-null. Null string fields print as the text
        // null through string concatenation.
        StringBuffer sbEvent = new StringBuffer();
        switch (event.type) {
            case 1:
                // Each line is indented to sit under the [Event] tag and ends in CRLF, so the text
                // reads as one block when appended after the package header.
                sbEvent.append("                  [Event]----<type:init>\r\n");
                sbEvent.append("                             <mStartTime:" + event.app.time + ">\r\n");
                sbEvent.append("                             <name:" + event.app.name + ">\r\n");
                sbEvent.append("                             <version:" + event.app.version + ">\r\n");
                sbEvent.append("                             <mSdkVersion:" + event.app.sdkVersion + ">\r\n");
                sbEvent.append("                             <mobile:" + event.device.mobile + ">\r\n");
                sbEvent.append("                             <devId:" + event.device.deviceId + ">\r\n");
                sbEvent.append("                             <partnerid:" + event.device.partnerId + ">\r\n");
                sbEvent.append("" + event.device.brand + ">\r\n");
                sbEvent.append("" + event.device.model + ">\r\n");
                sbEvent.append("                             <cpu:" + event.device.cpu + ">\r\n");
                sbEvent.append("                             <country:" + event.device.country + ">\r\n");
                sbEvent.append("" + event.device.resolution + ">\r\n");
                sbEvent.append("                             <language:" + event.device.language + ">\r\n");
                sbEvent.append("                             <timezone:" + event.device.timezone + ">\r\n");
                sbEvent.append("                             <osVersion:" + event.device.osVersion + ">\r\n");
                break;
            case 2:
                sbEvent.append("                  [Event]----<type:launch>\r\n");
                sbEvent.append("                             <devId:" + event.device.deviceId + ">\r\n");
                sbEvent.append("                             <session id:" + event.session.sessionId + ">\r\n");
                sbEvent.append("                             <start:" + event.session.startTime + ">\r\n");
                sbEvent.append("                             <partnerid:" + event.session.partnerId + ">\r\n");
                sbEvent.append("                             <duration:" + event.session.duration + ">\r\n");

                sbEvent.append("                             <name:" + event.app.name + ">\r\n");
                sbEvent.append("                             <version:" + event.app.version + ">\r\n");
                break;
            case 3:
                sbEvent.append("                  [Event]----<type:continue>\r\n");
                sbEvent.append("                             <devId:" + event.device.deviceId + ">\r\n");
                sbEvent.append("                             <sessionid:" + event.session.sessionId + ">\r\n");
                sbEvent.append("                             <start:" + event.session.startTime + ">\r\n");
                sbEvent.append("                             <partnerid:" + event.session.partnerId + ">\r\n");
                // Unlike the other cases, this line reads the key from Agent's static state rather
                // than from the event.
                sbEvent.append("                             <getAppId:" + Agent.getAppKey() + ">\r\n");
                sbEvent.append("                             <duration:" + event.session.duration + ">\r\n");
                break;
            case 4:
                sbEvent.append("                  [Event]----<type:terminate>\r\n");
                sbEvent.append("                             <devId:" + event.device.deviceId + ">\r\n");
                sbEvent.append("                             <session id:" + event.session.sessionId + ">\r\n");
                sbEvent.append("                             <start:" + event.session.startTime + ">\r\n");
                sbEvent.append("                             <partnerid:" + event.session.partnerId + ">\r\n");
                sbEvent.append("                             <duration:" + event.session.duration + ">\r\n");
                break;
            case 6:
                sbEvent.append("                  [Event]----<type:feedback>\r\n");
                break;
            // Code 5, and any number not listed above, falls through to this generic header with
            // no fields printed.
            default:
                sbEvent.append("                  [Event]----<type:other>\r\n");
                break;
        }

        return sbEvent.toString();
    }


    /**
     * Starts with a CRLF so the package block begins on its own line, then adds the device,
     * product and channel lines. For example, a package with two events yields the three header
     * lines followed by both events' blocks in list order.
     */
    static public String formatPackage(EventPackage eventPackage) {
        StringBuffer sbPackage = new StringBuffer();
        sbPackage.append("\r\n[EventPackage]----<devId:" + eventPackage.deviceId + ">\r\n");
        sbPackage.append("                  <productId:" + eventPackage.productId + ">\r\n");
        sbPackage.append("                  <channel:>" + eventPackage.channel + ">\r\n");

        // The cast assumes events holds Event objects; any other element type fails with a
        // ClassCastException inside the loop.
        for (Event evt : (List<Event>) eventPackage.events) {
            sbPackage.append(formatEvent(evt));
        }
        return sbPackage.toString();
    }

}
