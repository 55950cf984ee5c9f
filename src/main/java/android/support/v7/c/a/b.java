/*
 * Resolves color state lists and drawables from resource ids for a given context. On API 23 and
 * up, color lookups go straight to the context. Below that, they first check a per-context cache
 * guarded by a single lock, then inflate the XML with the context's theme. A successful result is
 * stored by id together with the current configuration, and ContextCompat is the fallback when
 * inflation yields nothing. On read, a cache entry is compared with the context's current
 * configuration and dropped if it differs; drawable lookups are handed whole to
 * AppCompatDrawableManager.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatDrawableManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b
{
  private static final Object colorStateCacheLock = new Object();
  /**
   * Keys are held weakly, so a context's cache goes away with the context. Every access to this
   * map locks on colorStateCacheLock.
   */
  private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateCaches = new WeakHashMap<>(0);
  /**
   * One TypedValue per thread, reused across lookups, so isColorInt() allocates nothing and
   * threads never share an instance.
   */
  private static final ThreadLocal<TypedValue> typedValues = new ThreadLocal<>();
  
  public static ColorStateList getColorStateList(Context context, int resId)
  {
    ColorStateList colorStateList;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      colorStateList = context.getColorStateList(resId);
    }
    else
    {
      colorStateList = getCachedColorStateList(context, resId);
      if (colorStateList == null)
      {
        colorStateList = inflateColorStateList(context, resId);
        // Only non-null results are cached, so a plain color int or a failed inflation goes
        // through ContextCompat on every call.
        if (colorStateList != null) {
          addColorStateListToCache(context, resId, colorStateList);
        } else {
          colorStateList = android.support.v4.content.ContextCompat.getColorStateList(context, resId);
        }
      }
    }
    return colorStateList;
  }
  
  public static Drawable getDrawable(Context context, int resId)
  {
    return AppCompatDrawableManager.get().getDrawable(context, resId);
  }
  
  /**
   * Called only after a cache miss; append stores under resId and replaces any entry already held
   * for that id.
   */
  private static void addColorStateListToCache(Context context, int resId, ColorStateList colorStateList)
  {
    synchronized (colorStateCacheLock)
    {
      SparseArray<ColorStateListCacheEntry> entries = colorStateCaches.get(context);
      if (entries == null)
      {
        entries = new SparseArray<ColorStateListCacheEntry>();
        colorStateCaches.put(context, entries);
      }
      // The configuration is captured now so that getCachedColorStateList() can tell when this
      // entry has gone stale.
      entries.append(resId, new ColorStateListCacheEntry(colorStateList, context.getResources().getConfiguration()));
    }
  }
  
  private static ColorStateList getCachedColorStateList(Context context, int resId)
  {
    synchronized (colorStateCacheLock)
    {
      SparseArray<ColorStateListCacheEntry> entries = colorStateCaches.get(context);
      // An empty or missing per-context array means nothing was ever cached for this context, so
      // the lookup is skipped.
      if ((entries != null) && (entries.size() > 0))
      {
        ColorStateListCacheEntry entry = entries.get(resId);
        if (entry != null)
        {
          // a cached entry is only valid for the configuration it was inflated with
          if (entry.configuration.equals(context.getResources().getConfiguration())) {
            return entry.value;
          }
          // Removing the stale entry forces the caller to re-inflate under the new configuration
          // and cache the fresh result.
          entries.remove(resId);
        }
      }
      return null;
    }
  }
  
  private static TypedValue getTypedValue()
  {
    TypedValue value = typedValues.get();
    if (value == null)
    {
      value = new TypedValue();
      typedValues.set(value);
    }
    return value;
  }
  
  // true for plain color int resources, which have no XML to inflate
  private static boolean isColorInt(Context context, int resId)
  {
    Resources resources = context.getResources();
    TypedValue value = getTypedValue();
    // Passing true resolves references, so an id that points at another color is judged by the
    // type it finally resolves to.
    resources.getValue(resId, value, true);
    return (value.type >= TypedValue.TYPE_FIRST_COLOR_INT) && (value.type <= TypedValue.TYPE_LAST_COLOR_INT);
  }
  
  private static ColorStateList inflateColorStateList(Context context, int resId)
  {
    ColorStateList colorStateList = null;
    // For a color int, nothing is inflated and null is returned, which sends getColorStateList()
    // to the ContextCompat fallback.
    if (!isColorInt(context, resId))
    {
      Resources resources = context.getResources();
      XmlResourceParser parser = resources.getXml(resId);
      try
      {
        colorStateList = android.support.v4.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
      }
      catch (Exception e)
      {
        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
      }
    }
    return colorStateList;
  }
  
  /**
   * Pairs a value with the configuration it was inflated under; both fields are fixed at
   * construction.
   */
  private static class ColorStateListCacheEntry
  {
    final ColorStateList value;
    final Configuration configuration;
    
    ColorStateListCacheEntry(ColorStateList colorStateList, Configuration configuration)
    {
      this.value = colorStateList;
      this.configuration = configuration;
    }
  }
}
