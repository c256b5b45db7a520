/*
 * Abstract FrameLayout that keeps one of four status values and shows the matching view among
 * loading, pulling, error and complete views while hiding the other three. Status starts at idle,
 * and the public show methods change it only from allowed states.
 */
package com.telrorex.zaitian.widget.refresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class RefreshLayout extends FrameLayout{
    private View loadingView;
    private View completeView;
    private View errorView;
    private View pullView;

    /**
     * Holds one of the STATUS_ constants; the default 0 is STATUS_IDLE.
     */
    private int status;

    protected RefreshLayout(Context context){
        super(context);
    }

    public  void setOnReloadingListener(@NonNull ReloadingListener reloadingListener){

    }

    public void showComplete(){
        // Repeated calls do nothing once the status is complete.
        if(status != STATUS_COMPLETE){
            updateStatus(STATUS_COMPLETE);
        }
    }

    public void showPulling(){
        // Pulling is entered only from idle; from error or complete the call is ignored.
        if(status == STATUS_IDLE){
            updateStatus(STATUS_PULLING);
        }
    }

    protected int getStatus(){
        return status;
    }

    /**
     * A value matching no case changes no view but is still stored as the status.
     */
    private void updateStatus(int newStatus){
        switch (newStatus) {
            case STATUS_IDLE:
                loadingView.setVisibility(View.VISIBLE);
                completeView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                pullView.setVisibility(View.GONE);
                break;
            case STATUS_PULLING:
                pullView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                completeView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case STATUS_ERROR:
                errorView.setVisibility(View.VISIBLE);
                pullView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                completeView.setVisibility(View.GONE);
                break;
            case STATUS_COMPLETE:
                completeView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                pullView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
        }
        status = newStatus;
    }


    private static final int STATUS_IDLE = 0;

    private static final int STATUS_PULLING = 1;

    private static final int STATUS_ERROR = 2;

    private static final int STATUS_COMPLETE = 3;

    public interface ReloadingListener {

    }

}
