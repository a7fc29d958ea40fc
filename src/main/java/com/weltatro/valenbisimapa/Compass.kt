/*
 * Drives the compass card: as a sensor listener it turns the rose image opposite to the device
 * heading and turns the arrow by the bearing to the target station plus that same rotation, so the
 * arrow points at the station relative to where the phone faces. As a lifecycle observer it stops
 * sensor updates in onPause and registers again in onResume. computeBearing reads the current
 * position from locationController and must run after target is set.
 */
package com.weltatro.valenbisimapa

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ralbelix.ui.BikeStation
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class Compass(val context: Context, val locationController: LocationController, val cardView: CardView) : SensorEventListener, DefaultLifecycleObserver {
    val sensorManager: SensorManager
    val arrowView: ImageView
    val roseView: ImageView
    /**
     * Current rose rotation in degrees, used as the start angle of the next rose animation.
     */
    var rollAngle = 0f
    /**
     * Bearing to the target in degrees clockwise from north, between -180 and 180, set by
     * computeBearing.
     */
    var bearing = 0f
    /**
     * Current arrow rotation, used as the start angle of the next arrow animation.
     */
    var arrowAngle = 0f

    var target: BikeStation? = null

    init {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        arrowView = cardView.findViewById<ImageView>(R.id.imageView_compass_arrow)
        roseView = cardView.findViewById<ImageView>(R.id.imageView_compass_rose)

        // Registration in init starts sensor updates as soon as the compass is constructed.
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME,
        )
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        Log.d("CompassController", "On resume")
        sensorManager.registerListener(
            this,
            sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME,
        )
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("CompassController", "On pause")
        sensorManager.unregisterListener(this)
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    fun hide() {
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.compass_translate_to_left)
        cardView.startAnimation(animation)
        cardView.visibility = View.GONE
    }

    fun isVisible(): Boolean {
        return cardView.visibility == View.VISIBLE
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        Log.d("CompassController", "Compass Accurancy: $accuracy")
    }

    /**
     * Computes the initial great-circle bearing from the current position to the target: with both
     * points on the equator and the target slightly east, y = sin(Δlong) > 0 and x = 0, so atan2
     * gives 90°.
     */
    fun computeBearing() {
        val currentLatitude = locationController.latitude
        val currentLongitude = locationController.longitude
        // Throws NullPointerException when no target is set.
        val latitude = target!!.latitude
        val longitude = target!!.longitude

        val currLat = Math.toRadians(currentLatitude)
        val currLong = Math.toRadians(currentLongitude)
        val lat = Math.toRadians(latitude)
        val long = Math.toRadians(longitude)

        val y = sin(long - currLong) * cos(lat)
        val x = cos(currLat) * sin(lat) - (sin(currLat) * cos(lat) * cos(long - currLong))

        bearing = Math.toDegrees(atan2(y, x)).toFloat()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // values[0] is the orientation sensor's azimuth in degrees; it is rounded and negated so
        // the rose counter-rotates, for example 90.4 becomes -90.
        val roll = event.values[0].roundToInt().toFloat() * -1

        val rollAnimation = RotateAnimation(
            rollAngle,
            roll,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        rollAnimation.duration = 210
        // fillAfter keeps the view at its end angle after the 210 ms animation.
        rollAnimation.fillAfter = true
        rollAngle = roll

        // Adding the negated heading to the bearing gives the arrow angle on screen: bearing 90
        // with heading 90 yields 0, so the arrow points straight up.
        val arrowTo = bearing + roll
        val arrowAnimation = RotateAnimation(
            arrowAngle,
            arrowTo,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        arrowAnimation.duration = 210
        arrowAnimation.fillAfter = true
        arrowAngle = arrowTo

        roseView.startAnimation(rollAnimation)
        arrowView.startAnimation(arrowAnimation)
    }
}
