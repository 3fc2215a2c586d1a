package net.cybelia.nba.live.util;

import android.os.AsyncTask;

/**
 * AsyncTask without progress updates. Subclasses override onPreExecute, doInBackground and
 * onPostExecute, and start it with execute().
 */
public abstract class AbstractAsyncTask<Params, Result> extends AsyncTask<Params, Void, Result> {
}
