// Host stand-in (stubs/host): Google Play services' map renderer (ShadowMapView, StandInMap), which Robolectric lacks.
package com.norrorix.atom.features.dashboard.map

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.WeakHashMap
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow

/**
 * Host stand-in (stubs/host) for Google Play services' map renderer, which Robolectric lacks (MapView.getMapAsync never calls
 * back there). A Robolectric shadow of MapView, registered in robolectric.properties, hands
 * the app a real GoogleMap whose delegate is a plain in-memory [StandInMap]: it keeps the shapes the app adds (with
 * their options and what the app sets on them later), the camera, the listeners, and a Web-Mercator projection over
 * the view's size. It draws nothing. The shape delegates' obfuscated method names are learnt by calling each public
 * member of the library's wrapper (Marker, Polyline, …) once on a recorder.
 */
@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @RealObject
    private lateinit var view: MapView

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = StandInMap.maps.getOrPut(view) { StandInMap(view) }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.googleMap) }
    }
}

class StandInMap(private val view: View) {

    /** A marker, polyline, polygon, ground overlay, circle or tile overlay the app added, read by its wrapper's names. */
    class Shape(val kind: String, val options: Any) {
        val props = mutableMapOf<String, Any?>()
        /** What the app set with setTag. */
        val tag: Any? get() = (props["tag"] as? IObjectWrapper)?.let { ObjectWrapper.unwrap(it) }
        operator fun get(name: String): Any? = if (props.containsKey(name)) props[name]
            else options.javaClass.methods.firstOrNull { it.parameterCount == 0 && it.name in listOf("get" + cap(name), "is" + cap(name)) }?.invoke(options)
    }

    val shapes = mutableListOf<Shape>()
    val listeners = mutableMapOf<String, Any?>()
    private val props = mutableMapOf<String, Any?>()
    var camera = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
    private val delegates = mutableMapOf<Any, Shape>()
    val googleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java) { m, a -> map(m, a) })

    fun shapes(kind: String) = shapes.filter { it.kind == kind }

    /** Calls the listener the app set with GoogleMap.set[name] (e.g. "OnMapClickListener"), as the renderer would. */
    fun fire(name: String, vararg args: Any?): Any? {
        val listener = listeners["set$name"] ?: return null
        val setter = IGoogleMapDelegate::class.java.methods.first { it.name == "set$name" }
        return setter.parameterTypes[0].methods.first { it.name != "asBinder" }.invoke(listener, *args)
    }

    /** The delegate the app's Marker for [shape] wraps (to pass to a marker click listener). */
    fun delegateOf(shape: Shape): Any = delegates.entries.first { it.value === shape }.key

    private fun map(m: Method, a: Array<Any?>?): Any? {
        val n = m.name
        return when {
            n == "getCameraPosition" -> camera
            n.startsWith("moveCamera") || n.startsWith("animateCamera") -> {
                @Suppress("UNCHECKED_CAST")
                camera = (ObjectWrapper.unwrap(a!![0] as IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
                Handler(Looper.getMainLooper()).post {
                    fire("OnCameraMoveStartedListener", 1); fire("OnCameraMoveListener"); fire("OnCameraIdleListener")
                }
                null
            }
            n.startsWith("add") && m.parameterCount == 1 && !n.endsWith("Listener") -> {
                val shape = Shape(n.removePrefix("add").lowercase(), a!![0]!!)
                shapes += shape
                proxy(m.returnType) { sm, sa -> shape(shape, m.returnType, sm, sa) }.also { delegates[it] = shape }
            }
            n == "clear" -> { shapes.clear(); null }
            n == "getProjection" -> proxy(IProjectionDelegate::class.java) { pm, pa -> projection(pm, pa) }
            // Every UiSettings call here gets a new empty map. So setters are not remembered and
            // getters give false or 0, unlike the real UiSettings, which keeps each setting and
            // has gestures such as zoom enabled by default.
            n == "getUiSettings" -> proxy(m.returnType) { um, ua -> bag(mutableMapOf(), um, ua) }
            // Fixed at 21 in this stub, unlike the real map, whose maximum zoom depends on map
            // type and location.
            n == "getMaxZoomLevel" -> 21f
            // Listeners are only stored in this stub, and no touch on the view ever calls them,
            // unlike the real map, which calls them on user gestures; only fire calls them here.
            n.startsWith("setOn") -> { listeners[n] = a!![0]; null }
            else -> bag(props, m, a)
        }
    }

    private fun shape(shape: Shape, iface: Class<*>, m: Method, a: Array<Any?>?): Any? {
        val member = learnt(iface)[m.name] ?: return default(m.returnType)
        return when {
            member == "equals" -> a!![0] === delegateOf(shape)
            member == "hashCode" -> System.identityHashCode(shape)
            member == "getId" -> "${shape.kind}${System.identityHashCode(shape)}"
            member == "remove" -> { shapes.remove(shape); null }
            member.startsWith("set") && a?.size == 1 -> { shape.props[decap(member.removePrefix("set"))] = a[0]; null }
            member.startsWith("get") || member.startsWith("is") ->
                shape[decap(member.removePrefix("get").removePrefix("is"))].takeIf { m.returnType.isInstance(it) || m.returnType.isPrimitive && it != null }
                    ?: default(m.returnType)
            else -> default(m.returnType)
        }
    }

    // Web Mercator over the view's size: the world is 256 dp wide at zoom 0.
    private fun worldPx() = 256.0 * view.resources.displayMetrics.density * 2.0.pow(camera.zoom.toDouble())
    private fun width() = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
    private fun height() = view.height.takeIf { it > 0 } ?: view.resources.displayMetrics.heightPixels
    private fun xy(p: LatLng): Pair<Double, Double> {
        val s = Math.sin(Math.toRadians(p.latitude)).coerceIn(-0.9999, 0.9999)
        return (p.longitude + 180) / 360 * worldPx() to (0.5 - ln((1 + s) / (1 - s)) / (4 * PI)) * worldPx()
    }
    /**
     * This projection ignores the camera's tilt and bearing, which the real Projection takes into
     * account. For example, at zoom 0 and density 1 the world is 256 px wide, so longitude 0 sits
     * at x 128 and longitude 90 at x 192.
     */
    fun toScreen(p: LatLng): Point {
        val (x, y) = xy(p); val (cx, cy) = xy(camera.target)
        return Point((x - cx + width() / 2.0).toInt(), (y - cy + height() / 2.0).toInt())
    }
    fun fromScreen(pt: Point): LatLng {
        val (cx, cy) = xy(camera.target)
        val x = (pt.x - width() / 2.0 + cx) / worldPx(); val y = (pt.y - height() / 2.0 + cy) / worldPx()
        return LatLng(Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2), x * 360 - 180)
    }

    private fun projection(m: Method, a: Array<Any?>?): Any? = when (m.name) {
        "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(a!![0] as LatLng))
        "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap(a!![0] as IObjectWrapper) as Point)
        "getVisibleRegion" -> {
            val nl = fromScreen(Point(0, height())); val nr = fromScreen(Point(width(), height()))
            val fl = fromScreen(Point(0, 0)); val fr = fromScreen(Point(width(), 0))
            VisibleRegion(nl, nr, fl, fr, LatLngBounds(nl, fr))
        }
        else -> default(m.returnType)
    }

    companion object {
        /** The map each MapView answered getMapAsync with. */
        val maps = WeakHashMap<MapView, StandInMap>()

        private fun move(f: (CameraPosition) -> CameraPosition): IObjectWrapper = ObjectWrapper.wrap(f)

        init {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { m, a ->
                fun at(target: LatLng, zoom: Float) = { c: CameraPosition -> CameraPosition(target, zoom, c.tilt, c.bearing) }
                when (m.name) {
                    "newCameraPosition" -> move { a!![0] as CameraPosition }
                    "newLatLng" -> move { at(a!![0] as LatLng, it.zoom)(it) }
                    "newLatLngZoom" -> move(at(a!![0] as LatLng, a[1] as Float))
                    "newLatLngBounds", "newLatLngBoundsWithSize" -> move {
                        val b = a!![0] as LatLngBounds
                        val span = maxOf(b.northeast.longitude - b.southwest.longitude, b.northeast.latitude - b.southwest.latitude, 1e-6)
                        // Zoom is log2 of 360 over the larger degree span, capped at 21; a 0.5°
                        // span gives log2(720) ≈ 9.49. The padding and size arguments are ignored
                        // here, unlike CameraUpdateFactory.newLatLngBounds, which fits the bounds
                        // inside the view less its padding.
                        at(b.center, min(21.0, log2(360.0 / span)).toFloat())(it)
                    }
                    "zoomIn" -> move { at(it.target, it.zoom + 1)(it) }
                    "zoomOut" -> move { at(it.target, it.zoom - 1)(it) }
                    "zoomTo" -> move { at(it.target, a!![0] as Float)(it) }
                    "zoomBy", "zoomByWithFocus" -> move { at(it.target, it.zoom + a!![0] as Float)(it) }
                    else -> move { it }
                }
            })
            // A BitmapDescriptor keeps what it was made from (the bitmap, resource id, …).
            BitmapDescriptorFactory.zza(proxy(com.google.android.gms.internal.maps.zzi::class.java) { _, a ->
                wrap(a?.firstOrNull())
            })
        }

        /** ObjectWrapper.wrap, which also wraps null (its parameter is marked non-null). */
        fun wrap(o: Any?) = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, o) as IObjectWrapper

        fun cap(s: String) = s.replaceFirstChar { it.uppercase() }
        fun decap(s: String) = s.replaceFirstChar { it.lowercase() }

        @Suppress("UNCHECKED_CAST")
        fun <T> proxy(iface: Class<T>, handler: (Method, Array<Any?>?) -> Any?): T =
            Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { p, m, a ->
                when (m.name) {
                    "equals" -> if (m.declaringClass == Any::class.java) p === a!![0] else handler(m, a)
                    "hashCode" -> if (m.declaringClass == Any::class.java) System.identityHashCode(p) else handler(m, a)
                    "toString" -> if (m.declaringClass == Any::class.java) "StandIn(${iface.simpleName})" else handler(m, a)
                    "asBinder" -> null
                    else -> handler(m, a)
                }
            } as T

        /** Plain properties under their own names: setX(v) stores, getX()/isX() reads. */
        fun bag(props: MutableMap<String, Any?>, m: Method, a: Array<Any?>?): Any? {
            val n = m.name
            return when {
                n.startsWith("set") && a?.size == 1 -> { props[n.removePrefix("set")] = a[0]; default(m.returnType) }
                n.startsWith("get") -> props[n.removePrefix("get")] ?: default(m.returnType)
                n.startsWith("is") -> props[n.removePrefix("is")] ?: default(m.returnType)
                else -> default(m.returnType)
            }
        }

        fun default(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            IObjectWrapper::class.java -> wrap(null)
            else -> null
        }

        private class Recorded(val name: String) : RuntimeException()
        private val learnt = mutableMapOf<Class<*>, Map<String, String>>()

        /** Delegate method name → the wrapper's member that calls it, for the wrapper built on [iface]. */
        private fun learnt(iface: Class<*>): Map<String, String> = learnt.getOrPut(iface) {
            val wrapper = IGoogleMapDelegate::class.java.methods.first { it.returnType == iface }.let { add ->
                GoogleMap::class.java.methods.first { it.name == add.name }.returnType
            }
            val make = { wrapper.getConstructor(iface).newInstance(proxy(iface) { m, _ -> throw Recorded(m.name) }) }
            wrapper.declaredMethods.filter { Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }.mapNotNull { w ->
                val args = w.parameterTypes.map { t ->
                    when {
                        w.name == "equals" -> make()
                        t.isPrimitive -> default(t)
                        t == LatLng::class.java -> LatLng(0.0, 0.0)
                        t == LatLngBounds::class.java -> LatLngBounds(LatLng(0.0, 0.0), LatLng(1.0, 1.0))
                        t == BitmapDescriptor::class.java -> BitmapDescriptor(wrap(null))
                        t == String::class.java -> ""
                        t == List::class.java -> emptyList<Any>()
                        t == Any::class.java -> Any()
                        else -> null
                    }
                }
                try { w.invoke(make(), *args.toTypedArray()); null } catch (e: InvocationTargetException) {
                    (e.cause as? Recorded)?.let { it.name to w.name }
                } catch (e: Exception) { null }
            }.toMap()
        }
    }
}
