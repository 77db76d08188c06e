/*
 * Holds in-memory app state shared across screens: the cached car list, the login response, the
 * current top activity, an error flag, a log string and the time the app went to the background.
 * One instance is created by init and reached through getInstance, which returns null until init
 * has run.
 */
package com.prilanor.inetsupervisor.util;

import android.content.Context;
import android.os.Handler;

import com.prilanor.inetsupervisor.api.response.Car;
import com.prilanor.inetsupervisor.api.response.LoginResponse;
import com.prilanor.inetsupervisor.ui.activity.BaseActivity;
import com.galberex.commonslib.logger.KLog;

import java.util.List;

public class RuntimeData {

    private static RuntimeData instance;

    private BaseActivity topActivity;

    private Handler handler = new Handler();

    private List<Car> cars;

    private boolean errorOcured =false;
    private Context context;

    private RuntimeData(Context context) {
        this.context = context;
    }

    /**
     * Starts at creation time, so a resume check made before any setWentInBackground call measures
     * from when the instance was made.
     */
    private long wentInBackground = System.currentTimeMillis();

    public void setWentInBackground(long wentInBackground) {
        this.wentInBackground = wentInBackground;
    }

    public long getWentInBackground() {
        return wentInBackground;
    }

    private String log = "";

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setErrorOcured(boolean errorOcured) {
        this.errorOcured = errorOcured;
    }

    public boolean isErrorOcured (){
      return errorOcured;
    }

    public void setCars(List<Car> cars) {
        this.cars = cars;
    }

    public List<Car> getCars() {
        return cars;
    }

    /**
     * Looks up the car whose id matches the stored chosen car id, scanning the cached list in
     * order; returns null when no list has been set or no car matches.
     */
    public Car getChosenCar(){
        String carId = PreferenceUtil.chosenCarId().get();
        if(this.cars==null){
            return null;
        }

        for (Car car:this.cars) {
            if(car.carId.equals(carId)){
                return car;
            }
        }

        return null;
    }

    private LoginResponse loginResponse;


    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public static RuntimeData getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls and their contexts are ignored.
     */
    public static void init(Context context){
        if(instance==null){
            instance = new RuntimeData(context);
        }
    }

    public BaseActivity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(BaseActivity topActivity) {
        this.topActivity = topActivity;
    }

    public boolean check2MinutesForResume() {
        long nowInMillis = System.currentTimeMillis();
        long diff = (nowInMillis - wentInBackground);
        KLog.e("diff resume " + (diff / 1000));
        // True only when more than two minutes have passed: gone at 0 and resumed at 120001 ms
        // gives true, while exactly 120000 gives false.
        if (diff > 120000L) {
            return true;
        } else {
            return false;
        }
    }


}
