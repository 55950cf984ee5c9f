package android.support.v7.recyclerview;

/**
 * These are static final ints, so they are inlined into callers at compile time. A changed value
 * only takes effect once those callers are rebuilt.
 */
public final class R
{
  /**
   * Each int[] lists attribute ids in ascending order, the order obtainStyledAttributes expects.
   * Each index constant is a position in its array, e.g. FontFamily_fontProviderCerts = 3 reads
   * FontFamily[3]. Reordering an array means renumbering its indices.
   */
  public static final class styleable
  {
    public static final int[] FontFamily = { 2130772214, 2130772215, 2130772216, 2130772217, 2130772218, 2130772219 };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] FontFamilyFont = { 2130772220, 2130772221, 2130772222 };
    public static final int FontFamilyFont_font = 1;
    public static final int FontFamilyFont_fontStyle = 0;
    public static final int FontFamilyFont_fontWeight = 2;
    /**
     * The first two entries are framework attributes, so indices 0 and 1 are the ones carrying the
     * android_ prefix.
     */
    public static final int[] RecyclerView = { 16842948, 16842993, 2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277, 2130772278 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 6;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
  }
  
  /**
   * Dimension resource ids. Each must equal the id in the packaged resource table, or lookups
   * return the wrong value or fail.
   */
  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131230812;
    public static final int compat_button_inset_vertical_material = 2131230813;
    public static final int compat_button_padding_horizontal_material = 2131230814;
    public static final int compat_button_padding_vertical_material = 2131230815;
    public static final int compat_control_corner_material = 2131230816;
    public static final int fastscroll_default_thickness = 2131230849;
    public static final int fastscroll_margin = 2131230850;
    public static final int fastscroll_minimum_range = 2131230851;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230859;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230860;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230861;
    public static final int notification_action_icon_size = 2131230862;
    public static final int notification_action_text_size = 2131230863;
    public static final int notification_big_circle_margin = 2131230864;
    public static final int notification_content_margin_start = 2131230747;
    public static final int notification_large_icon_height = 2131230865;
    public static final int notification_large_icon_width = 2131230866;
    public static final int notification_main_column_padding_top = 2131230748;
    public static final int notification_media_narrow_margin = 2131230749;
    public static final int notification_right_icon_size = 2131230867;
    public static final int notification_right_side_padding_top = 2131230745;
    public static final int notification_small_icon_background_padding = 2131230868;
    public static final int notification_small_icon_size_as_large = 2131230869;
    public static final int notification_subtext_size = 2131230870;
    public static final int notification_top_pad = 2131230871;
    public static final int notification_top_pad_large_text = 2131230872;
  }
}
