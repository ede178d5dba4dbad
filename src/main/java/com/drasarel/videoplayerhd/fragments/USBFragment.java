/*
 * Lists folders of videos found on a USB drive, running the scan on a USBVideosFetchThread and
 * reloading when storage is mounted or removed. onCreateView builds the list and registers a media
 * broadcast receiver, and onViewCreated then calls getUsbDeviceList, which either starts a fetch
 * through loadUSBFiles or shows a no-USB message. The fragment passes itself to the thread as the
 * listener, and setFolderData and onMountStateChange post their work with runOnUiThread so they
 * can be called from another thread. Mount broadcasts restart the fetch with force set, and
 * onDestroyView unregisters the receiver and stops the thread.
 */
package com.drasarel.videoplayerhd.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.adapter.FolderAdapter;
import com.drasarel.videoplayerhd.entity.MediaFolder;
import com.drasarel.videoplayerhd.mediautils.IUsbMediaListner;
import com.drasarel.videoplayerhd.mediautils.MediaUtility;
import com.drasarel.videoplayerhd.mediautils.Util;
import com.drasarel.videoplayerhd.thread.USBVideosFetchThread;

import java.util.ArrayList;

/**
 * The fragment is its own list, search, menu-expand, click and USB-media listener, so every
 * callback works on this instance's fields.
 */
public class USBFragment extends Fragment implements AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener, View.OnClickListener,
        IUsbMediaListner {

    private ListView mListView;

    private TextView mNoVideoTxt;

    /**
     * Current fetch thread; null before the first load and after onDestroyView, and replaced by
     * loadUSBFiles.
     */
    private USBVideosFetchThread mDownloadTask;

    private FolderAdapter mAdapter;

    private View mRefreshIndicator;

    /**
     * Shown by showProgressBar only when the adapter already holds folders, and hidden once a
     * non-empty result arrives.
     */
    private View mProgressView;

    private TextView mTxtProgressUpdate;

    /**
     * Made visible together with the no-USB and cannot-connect messages, and hidden during
     * mounting and loading.
     */
    private View mHelpView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_main, container, false);
        mListView = (ListView) v.findViewById(R.id.media_list);
        mProgressView = v.findViewById(R.id.progess_indicator);
        mNoVideoTxt = (TextView) v.findViewById(R.id.no_videos);
        mRefreshIndicator = v.findViewById(R.id.refresh_indicator);
        mTxtProgressUpdate = (TextView) v
                .findViewById(R.id.txt_progress_updater);
        mHelpView = v.findViewById(R.id.txt_help);
        mNoVideoTxt.setText(R.string.no_video_folders);
        Activity activity = getActivity();
        // The adapter and item listener exist only if an activity is attached at this point;
        // otherwise mAdapter stays null.
        if (activity != null) {
            mAdapter = new FolderAdapter(activity, 0);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }
        View mainNoVidesoContainer = v
                .findViewById(R.id.llyt_help_container);
        mainNoVidesoContainer.setOnClickListener(this);
        // Registered per view and unregistered in onDestroyView, so the receiver lives exactly as
        // long as the view.
        registerForBrodaCast();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterForBrodacast();
        if (mDownloadTask != null) {
            // Stops the scan when the view goes away; clearing the field lets the next view start
            // a fresh thread.
            mDownloadTask.stopThraed();
        }
        mDownloadTask = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is not forced, passes no mount URI and isMounted true, so the outcome
        // rests on whether a USB device is present.
        if (Util.isHoneycombMR1OrLater())
            getUsbDeviceList(getActivity(), false, null, true);
        else {
            showDeviceDoesnotSupportUSB(getActivity().getString(
                    R.string.device_doesn_t_support_usb));
        }
    }

    private void showDeviceDoesnotSupportUSB(String message) {
        hideProgresBars();
        mNoVideoTxt.setVisibility(View.VISIBLE);
        mNoVideoTxt.setText(message);

    }

    /**
     * Loads only when the API level check passes, a device is present and isMounted is true;
     * otherwise it shows the connect message. Any exception from those checks or from starting the
     * load shows the permission message instead, and a null activity does nothing.
     */
    private void getUsbDeviceList(final Activity activity, final boolean force,
            final String mountedUri, final boolean isMounted) {
        if (activity != null)
            try {
                if (Util.isHoneycombMR1OrLater() && Util.isUsbDevicePresent(activity) && isMounted) {
                    loadUSBFiles(activity, force, mountedUri);

                } else {
                    // No USB is connected ,show connect to USB Message
                    showNoUsbConnected();
                }
            } catch (final Exception e) {
                showDeviceDoesnotSupportUSB(activity
                        .getString(R.string.no_permission_please_press_ok_when_usb_first_connected));

            }

    }

    private void showNoUsbConnected() {
        hideProgresBars();
        mNoVideoTxt.setVisibility(View.VISIBLE);
        mNoVideoTxt.setText(R.string.connect_to_pendrive);
        // The same TextView is reused for several messages, so each one sets its own size (26sp
        // here, 16sp for cannot-connect).
        mNoVideoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        mHelpView.setVisibility(View.VISIBLE);
        if (mAdapter != null)
            mAdapter.setMediaFolderData(null);

    }

    private void hideProgresBars() {
        if (mRefreshIndicator != null)
            mRefreshIndicator.setVisibility(View.GONE);
        if (mProgressView != null)
            mProgressView.setVisibility(View.GONE);
    }

    private void loadUSBFiles(final Activity activity, final boolean force,
            String mountedUrl) {
        // A new thread starts when none exists, the last one has finished, or force is set. For
        // example, a refresh while a scan is running does nothing, while a mount broadcast stops
        // and interrupts the running thread and then starts another.
        if (mDownloadTask == null || !mDownloadTask.isAlive() || force) {
            if (force && mDownloadTask != null && mDownloadTask.isAlive()) {
                mDownloadTask.stopThraed();
                try {
                    mDownloadTask.interrupt();
                } catch (final Exception e) {
                }
            }
            // Only non-forced loads post the mounting state; forced loads come from
            // handleUsbMounted, which has already posted state 2 when the drive is mounted.
            if (!force) {
                onMountStateChange(1);
            }
            // The fragment is passed as the listener, with the force flag and mount URL forwarded
            // unchanged.
            mDownloadTask = new USBVideosFetchThread(this, force, mountedUrl);
            mDownloadTask.start();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
        SupportMenuItem searchMenuItem = (SupportMenuItem) menu
                .findItem(R.id.action_search);
        if (searchMenuItem != null) {
            searchMenuItem.setSupportOnActionExpandListener(this);
            final SearchView searchView = (SearchView) searchMenuItem
                    .getActionView();
            if (searchView != null) {
                searchView.setQueryHint("Search Folders");
                searchView.setOnQueryTextListener(this);
            }
        }

    }

    @Override
    public void setFolderData(final ArrayList<MediaFolder> allVideoFiles,
            final boolean isPartial) {
        // Partial results keep the refresh indicator visible and never show the empty message. A
        // partial empty list leaves that text hidden, while a final empty list shows it.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mAdapter.setMediaFolderData(allVideoFiles);
                    if (mRefreshIndicator != null && !isPartial) {
                        mRefreshIndicator.setVisibility(View.GONE);
                    }
                    mAdapter.getFilter().filter("");
                    if (mProgressView != null && allVideoFiles != null
                            && allVideoFiles.size() > 0) {
                        mProgressView.setVisibility(View.GONE);
                    }
                    if (allVideoFiles == null || allVideoFiles.size() == 0) {
                        if (mNoVideoTxt != null && !isPartial) {
                            mNoVideoTxt.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (mNoVideoTxt != null) {
                            mNoVideoTxt.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
    }

    // States: 1 mounting, 2 loading videos, 4 no USB connected, 5 cannot connect
    @Override
    public void onMountStateChange(final int state) {
        // Only states 1, 2, 4 and 5 are handled; any other value posts a runnable that changes
        // nothing.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (state == 1) {
                        // State 1 shows the indicators through showProgressBar, while state 2 only
                        // changes the text and leaves indicator visibility as it already was.
                        showProgressBar();
                        mTxtProgressUpdate
                                .setText(R.string.please_wait_mounting_usb_drive_);
                        mHelpView.setVisibility(View.GONE);
                        mNoVideoTxt.setVisibility(View.GONE);

                    } else if (state == 2) {
                        mTxtProgressUpdate
                                .setText(R.string.loading_usb_videos_);
                        mHelpView.setVisibility(View.GONE);
                        mNoVideoTxt.setVisibility(View.GONE);
                    } else if (state == 4) {
                        showNoUsbConnected();
                    } else if (state == 5) {
                        showCannotConnectUsb();
                    }

                }
            });
        }
    }

    protected void showCannotConnectUsb() {
        hideProgresBars();
        mNoVideoTxt.setVisibility(View.VISIBLE);
        mNoVideoTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mNoVideoTxt.setText(R.string.not_able_to_connect);
        mHelpView.setVisibility(View.VISIBLE);
        if (mAdapter != null)
            mAdapter.setMediaFolderData(null);
    }

    /**
     * The refresh indicator is always shown here, but the progress view only when the adapter
     * already lists at least one folder.
     */
    public void showProgressBar() {
        if (mRefreshIndicator != null)
            mRefreshIndicator.setVisibility(View.VISIBLE);
        final ArrayList<MediaFolder> allVideoFiles = mAdapter
                .getMediaFolderList();
        if (mProgressView != null && allVideoFiles != null
                && allVideoFiles.size() > 0) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    protected void setRefreshVisibility(final Activity activity) {
        // Posts to the UI thread so the caller may be on a worker thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (mRefreshIndicator != null) {
                    mRefreshIndicator.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Opening the tapped folder is left entirely to MediaUtility.
        MediaUtility.onItemClick(parent, view, position, id);

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mAdapter != null && mAdapter.getFilter() != null) {
            // Each keystroke refilters the folder list with the current text.
            mAdapter.getFilter().filter(newText);
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Defaults to true so the refresh item counts as handled; other items go to the
        // superclass.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // Refresh is ignored while a scan thread is alive; otherwise it repeats the
                // non-forced initial load.
                if (mDownloadTask == null || !mDownloadTask.isAlive())
                    getUsbDeviceList(getActivity(), false, null, true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    private void clearSearch() {
        if (mAdapter != null && mAdapter.getFilter() != null) {
            mAdapter.getFilter().filter("");
        }

    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item) {
        // Collapsing the search box resets the filter so the full list returns; returning true
        // lets the collapse go ahead.
        clearSearch();
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item) {
        // Returning true allows the search item to expand.
        return true;
    }

    @Override
    public void onClick(final View v) {
        // Only the help container opens help; other views are ignored.
        switch (v.getId()) {
            case R.id.llyt_help_container:
                Util.showHelp(getActivity());
                break;

            default:
                break;
        }

    }

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Any of the four media actions triggers a reload; only MOUNTED counts as mounted, so
            // unmount, removal and eject take the isMounted false path.
            if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED)
                    || action.equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED)
                    || action.equalsIgnoreCase(Intent.ACTION_MEDIA_REMOVED)
                    || action.equalsIgnoreCase(Intent.ACTION_MEDIA_EJECT)) {
                final boolean isMounted = action
                        .equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED);
                handleUsbMounted(isMounted, intent.getData());
            }

        }
    };

    private void registerForBrodaCast() {
        try {

            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
            intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
            // Media broadcasts carry a file URI as their data, so without this scheme the filter
            // would not match them.
            intentFilter.addDataScheme("file");
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.registerReceiver(messageReceiver, intentFilter);
            }

        } catch (final Exception e) {

        }

    }

    /**
     * On an unmount, isMounted is false, so getUsbDeviceList shows the connect message and starts
     * no thread. On a mount, state 2 is posted and a forced load runs with the stripped URI, and a
     * null URI is passed on as null.
     */
    protected void handleUsbMounted(final boolean isMounted, final Uri uri) {
        if (isMounted) {
            onMountStateChange(2);
        }
        String mountedUrl = Util
                .getStrippedUrl(uri != null ? uri.toString() : null);
        getUsbDeviceList(getActivity(), true, mountedUrl, isMounted);

    }

    /**
     * Unregister errors are swallowed, such as when registration was skipped because no activity
     * was attached.
     */
    private void unRegisterForBrodacast() {
        try {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(messageReceiver);
            }
        } catch (final Exception e) {

        }

    }
}
