/*
 * Tracks the device position for a given context through the platform LocationManager. The
 * constructor checks the GPS and network providers. It registers this object for updates from each
 * enabled provider and seeds the position from their last known fixes. When neither provider is
 * enabled, it shows a dialog offering the location settings. Later fixes arrive through
 * onLocationChanged, replace the stored Location, and are read by the getters. It extends Service,
 * but it is built directly with a context, and onBind returns null.
 */
package it.beltalor.walkingdistance.location;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

public final class LocationTracker extends Service implements LocationListener
{
    /**
     * Supplies the location system service, toasts, the settings dialog and the launch of the
     * settings screen.
     */
    final Context context;
    protected LocationManager locationManager;
    private boolean gpsEnabled;
    private boolean networkEnabled;
    /**
     * Becomes true once any fix is obtained, either a last known location at construction or a
     * live update. It keeps the update toast from repeating.
     */
    private boolean locationFound;
    private Location location;
    private double latitude;
    private double longitude;
    
    public LocationTracker(Context context)
    {
        gpsEnabled = false;
        networkEnabled = false;
        locationFound = false;
        this.context = context;
        findLocation();
    }
    
    /**
     * Runs once, from the constructor. GPS is read first, then network. A non-null network fix
     * overrides the GPS one, so with both providers enabled the stored location comes from network
     * whenever it has a fix. Any exception, such as a SecurityException when location permission
     * is missing, is printed. The method then returns the current location, which may be null.
     */
    private Location findLocation()
    {
        try
        {
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.d("isGPSEnabled", String.valueOf(gpsEnabled));
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d("isNetworkEnabled", String.valueOf(networkEnabled));
            if(gpsEnabled || networkEnabled)
            {
                if(gpsEnabled && location == null)
                {
                    // The minimum interval is 1000 ms and the minimum distance is 1 metre. From
                    // then on, each fix from this provider reaches onLocationChanged.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1.0F, this);
                    Log.d("GPS Enabled", "GPS Enabled");
                    if(locationManager != null)
                    {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if(location != null)
                        {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            locationFound = true;
                        }
                    }
                }
                if(networkEnabled)
                {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, this);
                    Log.d("Network", "Network");
                    if(locationManager != null)
                    {
                        Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if(networkLocation != null)
                        {
                            // This network fix replaces any GPS fix read just above.
                            location = networkLocation;
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            locationFound = true;
                        }
                    }
                }
            } else
            {
                // Neither provider is enabled. Settings opens the system location screen and
                // Cancel just closes the dialog. No fix is taken on this path, so location stays
                // null.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("GPS is settings");
                builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
                builder.setPositiveButton("Settings", new GpsSettingsListener(this));
                builder.setNegativeButton("Cancel", new CancelDialogListener(this));
                builder.show();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return location;
    }
    
    /**
     * Refreshes the cached latitude from the current Location when one exists. Otherwise it
     * returns the cached value, which is 0.0 before any fix.
     */
    public final double getLatitude()
    {
        if(location != null)
            latitude = location.getLatitude();
        return latitude;
    }
    
    public final double getLongitude()
    {
        // Mirrors getLatitude: refresh from the current Location if present, else return the
        // cached value, 0.0 before any fix.
        if(location != null)
            longitude = location.getLongitude();
        return longitude;
    }
    
    public final Location getLocation()
    {
        Location result;
        // A fix whose latitude is exactly 0.0 counts as missing, as does a null one. In both cases
        // the caller gets null and an Italian toast asks them to retry later.
        if(location != null && location.getLatitude() != 0.0)
        {
            result = location;
        } else
        {
            Toast.makeText(context, "Posizione non ancora rilevata! \n Riprovare pi\ufffd tardi!", Toast.LENGTH_SHORT).show();
            result = null;
        }
        return result;
    }
    
    @Override
    public final IBinder onBind(Intent intent)
    {
        // Binding yields no interface. Callers use the public getters on an instance built with a
        // context.
        return null;
    }
    
    @Override
    public final void onLocationChanged(Location location)
    {
        // Fixes from both providers land here, delivered on the looper of the thread that built
        // the tracker. The newest fix replaces the stored one whatever its provider or accuracy.
        this.location = location;
        // The toast appears only when the first fix comes from an update, because a last known fix
        // at construction already set locationFound.
        if(!locationFound)
        {
            Toast.makeText(context, "Posizione aggiornata!", Toast.LENGTH_SHORT).show();
            locationFound = true;
        }
    }
    
    @Override
    public final void onProviderDisabled(String provider)
    {
    }
    
    @Override
    public final void onProviderEnabled(String provider)
    {
    }
    
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
