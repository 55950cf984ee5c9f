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
  private static final Object c = new Object();
  /**
   * Keys are held weakly, so a context's cache goes away with the context. Every access to this
   * map locks on c.
   */
  private static final WeakHashMap<Context, SparseArray<b.a_2>> b_3 = new WeakHashMap(0);
  /**
   * One TypedValue per thread, reused across lookups, so c() allocates nothing and threads never
   * share an instance.
   */
  private static final ThreadLocal<TypedValue> a = new ThreadLocal();
  
  /**
   * From API 23 the framework inflates themed lists itself. Below that the order is: cached entry,
   * then inflation from XML (cached on success), then the v4 fallback.
   */
  public static ColorStateList getColorStateList(Context context, int resId)
  {
    ColorStateList colorStateList;
    if (Build.VERSION.SDK_INT >= 23)
    {
      colorStateList = context.getColorStateList(resId);
    }
    else
    {
      colorStateList = b(context, resId);
      if (colorStateList == null)
      {
        colorStateList = a(context, resId);
        if (colorStateList != null) {
          a(context, resId, colorStateList);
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
  
  private static void a(Context context, int resId, ColorStateList colorStateList)
  {
    synchronized (c)
    {
      SparseArray<a_2> entries = b_3.get(context);
      if (entries == null)
      {
        entries = new SparseArray<a_2>();
        b_3.put(context, entries);
      }
      // The configuration is captured now so that b() can tell when this entry has gone stale.
      entries.append(resId, new a_2(colorStateList, context.getResources().getConfiguration()));
      return;
    }
  }
  
  private static ColorStateList b(Context context, int resId)
  {
    synchronized (c)
    {
      SparseArray<a_2> entries = b_3.get(context);
      if ((entries != null) && (entries.size() > 0))
      {
        a_2 entry = entries.get(resId);
        if (entry != null)
        {
          // a cached entry is only valid for the configuration it was inflated with
          if (entry.b.equals(context.getResources().getConfiguration())) {
            return entry.a;
          }
          // Dropping the stale entry makes the caller inflate again for the current configuration.
          entries.remove(resId);
        }
      }
      return null;
    }
  }
  
  private static TypedValue a()
  {
    TypedValue value = a.get();
    if (value == null)
    {
      value = new TypedValue();
      a.set(value);
    }
    return value;
  }
  
  // true for plain color int resources, which have no XML to inflate
  private static boolean c(Context context, int resId)
  {
    Resources resources = context.getResources();
    TypedValue value = a();
    // Passing true resolves references, so an alias to a color reports the final type.
    resources.getValue(resId, value, true);
    // 28 to 31 is the TypedValue range of color int types.
    return (value.type >= 28) && (value.type <= 31);
  }
  
  private static ColorStateList a(Context context, int resId)
  {
    ColorStateList colorStateList = null;
    if (!c(context, resId))
    {
      Resources resources = context.getResources();
      XmlResourceParser parser = resources.getXml(resId);
      try
      {
        colorStateList = android.support.v4.content.res.ColorStateListInflaterCompat.createFromXml(resources, parser, context.getTheme());
      }
      catch (Exception e)
      {
        // Returning null here sends the caller on to the v4 fallback.
        Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
      }
    }
    return colorStateList;
  }
  
  private static class a_2
  {
    final ColorStateList a;
    final Configuration b;
    
    a_2(ColorStateList colorStateList, Configuration configuration)
    {
      this.a = colorStateList;
      this.b = configuration;
    }
  }
}
