/*
 * Fetches calendar events from a web service off the UI thread and hands them to a
 * CalendarListener. The constructor builds a progress dialog, and onPreExecute shows it.
 * doInBackground runs fetchCalendar, and onPostExecute passes its list to deliverEvents, which
 * dismisses the dialog and calls the listener. Every path through fetchCalendar returns at least
 * one entry: either the parsed events, or a single entry that carries only a user-facing message
 * for errors and empty results.
 */
package com.tg.spicecoastmarathon.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.spicecoastmarathon.baseclass.DialogFactory;
import com.tg.spicecoastmarathon.listeners.CalendarListener;
import com.tg.spicecoastmarathon.model.CalendarEntry;
import com.tg.spicecoastmarathon.util.DebugLog;
import com.tg.spicecoastmarathon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarTask extends AsyncTask
{
    public static String TAG = CalendarTask.class.getName();

    Context context;

    List<NameValuePair> params;

    /**
     * Rebuilt at the start of each fetchCalendar call, and returned as its result.
     */
    List<CalendarEntry> events;

    public CalendarListener listener = null;

    public ProgressDialog progressDialog;

    /**
     * Set only when a step inside the try block throws. deliverEvents then calls the listener
     * without checking the list's size.
     */
    boolean failed;

    public CalendarTask(Activity context, List<NameValuePair> params)
    {
        super();
        this.context = context;
        this.params = params;
        progressDialog = DialogFactory.createProgressDialog(this.context);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog.show();
    }

    protected List<CalendarEntry> fetchCalendar(Void... data)
    {

        events = new ArrayList<CalendarEntry>();

        // Without a network the request is never sent, and the method drops to the final "requires
        // internet" entry with failed still false.
        if (NetworkUtils.isNetworkAvailable(context))
        {
            String response = NetworkUtils
                    .postForm("http://www.eventscores.example/server/getCalendarJson.php",
                            params);
            DebugLog.logDebug(TAG, "Response recieved " + response);

            if (response == null)
            {
                CalendarEntry event = new CalendarEntry();
                event.setMessage("Your internet connection is down, please retry");
                events.add(event);
                return events;
            }

            try
            {
                // A response equal to the text ConnectTimeoutException, in any letter case, gets
                // the server-problem message and is never parsed as JSON.
                if (response.equalsIgnoreCase("ConnectTimeoutException"))
                {
                    CalendarEntry event = new CalendarEntry();
                    event.setMessage("Problem fetching data from server,please try again");
                    events.add(event);
                    return events;
                }

                JSONObject responseObj = new JSONObject(response);

                // getJSONArray throws if the calendar key is missing or is not an array, which
                // lands in the catch block.
                JSONArray eventEntries = responseObj.getJSONArray("calendar");

                if (eventEntries.length() > 0)
                {
                    // Each object needs all seven keys, because getInt and getString throw on a
                    // missing one. Entries added before the failing object stay in the list. So
                    // with three objects, where the third lacks city, the result holds two events
                    // followed by the fallback message.
                    for (int i = 0; i < eventEntries.length(); i++)
                    {
                        JSONObject eventObj = eventEntries.getJSONObject(i);

                        int id = eventObj.getInt("id");
                        String date = eventObj.getString("date");
                        String year = eventObj.getString("year");
                        String month = eventObj.getString("month");
                        String event = eventObj.getString("event");
                        String eventlink = eventObj.getString("eventlink");
                        String city = eventObj.getString("city");

                        CalendarEntry eventCal = new CalendarEntry();
                        eventCal.setId(id);
                        eventCal.setDate(date);
                        eventCal.setYear(year);
                        eventCal.setMonth(month);
                        eventCal.setEvent(event);
                        eventCal.setEventLink(eventlink);
                        eventCal.setCity(city);
                        events.add(eventCal);
                    }
                    return events;
                }
                else
                {

                    // An empty array gives one message entry instead of an empty list.
                    CalendarEntry eventCal = new CalendarEntry();
                    eventCal.setMessage("Results will be displayed here post run, only after the organiser approves");
                    events.add(eventCal);
                    return events;
                }

            }
            catch (Exception e)
            {
                // With failed set, the fallback list below is delivered too.
                failed = true;
            }
        }
        CalendarEntry eventCal = new CalendarEntry();
        eventCal.setMessage("Requires internet connection, please check your settings");
        events.add(eventCal);
        return events;
    }

    @Override
    protected void onPostExecute(Object list)
    {
        // Runs on the UI thread, with the value that doInBackground returned.
        deliverEvents((List<CalendarEntry>) list);
    }

    protected void deliverEvents(List<CalendarEntry> list)
    {
        super.onPostExecute(list);
        // On failure the fallback list is delivered too. listener must be non-null.
        if (!failed)
        {
            // Every fetchCalendar path returns a non-empty list, so this size check passes for any
            // list the task itself produced.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (list != null && list.size() > 0)
                listener.onCalendarReceived(list);
        }
        else
        {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            listener.onCalendarReceived(list);
        }

    }

    @Override
    protected Object doInBackground(Object... data)
    {

        return fetchCalendar((Void[]) data);
    }
}
