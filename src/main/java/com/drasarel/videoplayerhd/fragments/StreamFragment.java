/*
 * Manages user-entered streams kept in CommentsDataSource: onCreateView builds the list and starts
 * LoadStreamsTask, which reads all rows off the main thread and then either fills the adapter or
 * shows the add-streams prompt. Tapping a row, or Play in its long-press menu, starts VideoPlayer
 * with the stream URL as intent data. Adding and editing share one dialog from showDialog; on
 * confirm it writes to the database first and then updates the adapter at the same position. Every
 * opener checks mAddDialog, so at most one such dialog is open at a time.
 */
package com.drasarel.videoplayerhd.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.drasarel.videoplayerhd.R;
import com.drasarel.videoplayerhd.VideoPlayer;
import com.drasarel.videoplayerhd.adapter.StreamListAdapter;
import com.drasarel.videoplayerhd.db.CommentsDataSource;
import com.drasarel.videoplayerhd.entity.StreamInfo;

import java.util.List;

/**
 * Lists the saved streams and lets the user play, add, edit and delete them.
 */
public class StreamFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private StreamListAdapter streamAdapter;
    private CommentsDataSource datasource;
	private View mProgress;
	private AlertDialog mAddDialog;
	private View mAddStreams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Lets onCreateOptionsMenu add the main menu with its search and add-stream items.
		setHasOptionsMenu(true);
    }
	

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		super.onCreateOptionsMenu(menu, inflater);
		// The cast expects a support-library menu item; the hint is set only when the item and its
		// action view exist, so a menu without search still works.
		SupportMenuItem searchMenuItem = (SupportMenuItem) menu.findItem(R.id.action_search);
		if (searchMenuItem != null) {
			SearchView searchView = (SearchView) searchMenuItem.getActionView();
			if (searchView != null) {
				searchView.setQueryHint("Search Streams");
			}
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent, so root layout attributes that need one are not applied.
       View view =inflater.inflate(R.layout.aqua_stream_layout, null);
      
       ListView streamList = (ListView) view.findViewById(R.id.stream_list);
       mProgress = view.findViewById(R.id.progess_indicator);
       // Created here, before LoadStreamsTask and every later handler uses it.
       datasource = new CommentsDataSource(getActivity());
        // Starts empty; LoadStreamsTask or the add dialog fills it.
        streamAdapter = new StreamListAdapter(getActivity(),0, null);
        mAddStreams = view.findViewById(R.id.addstreams);
        streamList.setAdapter(streamAdapter);
        // Enables the long-press menu handled by onCreateContextMenu and onContextItemSelected.
        registerForContextMenu(streamList);
		streamList.setOnItemClickListener(this);
        // When detached, no load starts and the progress view stays visible.
        if(getActivity() != null){
        	new LoadStreamsTask().execute(getActivity());
        }
        return view;
    }
    
    /**
     * Runs on the background thread: opens, reads and closes the database in one go. Any
     * exception, including from open, yields null, which onPostExecute treats like an empty list
     * and shows the add prompt.
     */
    private List<StreamInfo> getAllStreams() {
    		List<StreamInfo> values = null; 	
    		try{
    			datasource.open();
        		values =  datasource.getAllComments();
        		datasource.close();
    		}catch(Exception e){
    			values = null;
    		}
    		return values;
    }
    
    @Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		FragmentActivity activity = getActivity();
		if(activity != null){
			activity.getMenuInflater().inflate(R.menu.context_menu, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info;
		try {
			// A menu raised by a view that is not an adapter row has other info; returning false
			// leaves the event to other handlers.
			info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		} catch (ClassCastException e) {
			return false;
		}
		StreamInfo listElement = streamAdapter.getItem(info.position);
		 int id = item.getItemId();
		 if (id == R.id.menu_play) {
			 handleItemClick(listElement);
		 }else if(id == R.id.menu_delete ){
	     	// The database row is removed before the adapter entry at the same position, keeping
	     	// both in step.
	     	datasource.open();
	    	datasource.deleteComment(listElement);
	    	datasource.close();
	    	streamAdapter.deleteElement(info.position);
	    	streamAdapter.notifyDataSetChanged();
	     }else if(id == R.id.menu_edit){
	    	 // Edit reuses the add dialog, prefilled, with the row's position, so confirming
	    	 // replaces that entry.
	    	 if(mAddDialog == null || !mAddDialog.isShowing()){
	    		 mAddDialog = showDialog(listElement, info.position);
				 mAddDialog.show();	 
	    	 }
	     }
		return true;
	}

 /**
  * The stream URL becomes the intent's data Uri for VideoPlayer; nothing happens when detached.
  */
 private void handleItemClick(StreamInfo listElement) {
	 if(getActivity() != null){
		Intent intent = new Intent();
 		intent.setClass(getActivity(), VideoPlayer.class);
 		intent.setData(Uri.parse(listElement.getUrl()));
 		startActivity(intent); 
	 }	
	 
}

/**
 * Click handler for the add-streams prompt wired in LoadStreamsTask; opens an empty add dialog
 * unless one is already showing.
 */
@Override
	public void onClick(View v) {
		if (mAddDialog == null || !mAddDialog.isShowing()) {
			mAddDialog = showDialog(null, 0);
			mAddDialog.show();
		}

	}
	


/**
 * A null inStreamInfo means add; otherwise edit, with position naming the adapter row to replace.
 * Returns the dialog unshown; callers call show().
 */
private AlertDialog showDialog(final StreamInfo inStreamInfo, final int position) {
	
	// Build the dialog
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		b.setTitle("Add Stream");
		final View dialogView = inflater.inflate(R.layout.aqua_add_stream_layout,null);
	//Handle Edit case
		  if(inStreamInfo != null){
			  ((EditText)dialogView.findViewById(R.id.stream_name)).setText(inStreamInfo.getName());
			  ((EditText)dialogView.findViewById(R.id.stream_url)).setText(inStreamInfo.getUrl());
		  }
		  
		b.setView(dialogView)
	            .setPositiveButton("Add", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                   String  streamName = ((EditText) dialogView
	    		                .findViewById(R.id.stream_name)).getText().toString();
	                   String streamUrl = ((EditText) dialogView
	    		                .findViewById(R.id.stream_url)).getText().toString();
	                   // The id comes from the URL, so two entries with one URL share an id, and
	                   // an edit keeping the URL keeps the old id.
	                   int streamId = streamUrl.hashCode();
	                   final StreamInfo information = new StreamInfo(streamId, streamName, streamUrl);
	    		       // A blank name or URL closes the dialog without saving or changing the
	    		       // list.
	    		       if(information != null && !TextUtils.isEmpty(streamName) &&
	    		    		   !TextUtils.isEmpty(streamUrl)){
	    		 
	    		    	    datasource.open();
	    		    	    // For an edit, the old row and its list entry go before the new row is
	    		    	    // inserted.
	    		    	    if(inStreamInfo != null){
	    		    	    	datasource.deleteComment(inStreamInfo);
	    		    	    	streamAdapter.deleteElement(position);
	    		    	    	
	    		    	    }
	    		    	    long rowId = datasource.createComment(information);
	    		        	// Only a non-negative row id adds the entry to the list and hides the
	    		        	// empty prompt.
	    		        	if(rowId > -1){
	    		        		if(mAddStreams != null){
	    		        			mAddStreams.setVisibility(View.GONE);
	    		        		}
	    		        		streamAdapter.addNewStream(information);
	    		        		streamAdapter.notifyDataSetChanged();
	    		        	}
	    		        	datasource.close();
	    		       }
	                }
	            })
	            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	                }
	            });
		
		return b.create();
	}

 @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The adapter comes from the clicked view's parent, which is streamAdapter for this list.
	    StreamListAdapter streamListAdapter = (StreamListAdapter)parent.getAdapter();
	    StreamInfo streamInfo = streamListAdapter.getItem(position);
	    handleItemClick(streamInfo);
	}
 
  
 @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.action_refresh:
			// Nothing to refresh for streams
			break;
		case R.id.action_addstream:{
			if (mAddDialog == null || !mAddDialog.isShowing()) {
				mAddDialog = showDialog(null, 0);
				mAddDialog.show();
			}

		}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
 
 /**
  * doInBackground reads off the main thread; onPostExecute, on the main thread, either fills the
  * adapter or shows the add prompt wired to this fragment's onClick.
  */
 private class LoadStreamsTask extends AsyncTask<Context, Integer, List<StreamInfo>> {
     @Override
     protected List<StreamInfo> doInBackground(Context... params) {
    	 List<StreamInfo> streams = getAllStreams();
         return streams;
     }
  
     @Override
     protected void onPostExecute(List<StreamInfo> values) {
    	 if(values == null || values.size() == 0){
    		 mAddStreams.setVisibility(View.VISIBLE);
    		 mAddStreams.setOnClickListener(StreamFragment.this);
    	 }else{
    		 streamAdapter.setStreamsData(values);
    		 streamAdapter.notifyDataSetChanged();
    	 }
    	 // The spinner is hidden in both cases once loading ends.
    	 if(mProgress != null){
    		 mProgress.setVisibility(View.GONE);
    	 }
     }
 }
}
