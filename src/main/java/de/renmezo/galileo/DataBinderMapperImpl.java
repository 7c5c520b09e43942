/*
 * Maps a layout resource id to the binding object for a view inflated from that layout, for the
 * Android data binding library. The static table layoutIds turns each R.layout id into an internal
 * number from 1 to 100, and getDataBinder uses that number to pick one of two switch methods,
 * createBindingGroupOne for 1 to 50 and createBindingGroupTwo for 51 to 100. Each case checks the
 * root view's tag against one expected string before building the binding. getLayoutId goes the
 * other way, from such a tag string back to an R.layout id, through a map that is built only on
 * its first use. collectDependencies names two further mappers for layouts this class does not
 * know.
 */
package de.renmezo.galileo;

import app.ui.binding.NotificationListBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.ChallengeItemBinding;
import app.ui.binding.FeedVideoItemBinding;
import app.ui.binding.ConsentButtonBinding;
import app.ui.binding.TextItemBinding;
import app.ui.binding.RecyclerBinding;
import app.ui.binding.FrameBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.CardListBinding2;
import app.ui.binding.TitleTextBinding;
import app.ui.binding.StatusTextBinding;
import app.ui.binding.PosterTeaserBinding;
import app.ui.binding.LiveStreamBinding;
import app.ui.binding.RelatedVideoBinding;
import app.ui.binding.ActivityDefaultWebViewBinding;
import app.ui.binding.ChallengeDetailBinding;
import app.ui.binding.ToolbarRecyclerBinding;
import app.ui.binding.CommentLabelBinding;
import app.ui.binding.LikeButtonsBinding;
import app.ui.binding.PosterTeaserBinding2;
import app.ui.binding.TextLinkFlowBinding;
import app.ui.binding.NoSwipePagerBinding;
import app.ui.binding.InputFormBinding;
import app.ui.binding.VideoFeedItemBinding;
import app.ui.binding.ConstraintRecyclerBinding;
import app.ui.binding.LinearRecyclerBinding;
import app.ui.binding.ButtonListItemBinding;
import app.ui.binding.FrameTextItemBinding;
import app.ui.binding.CounterTextBinding;
import app.ui.binding.FrameBinding2;
import app.ui.binding.CardTextBinding;
import app.ui.binding.TopicDetailBinding;
import app.ui.binding.DetailItemBinding;
import app.ui.binding.CategoryItemBinding;
import app.ui.binding.SelectableItemBinding;
import app.ui.binding.CardSectionBinding;
import app.ui.binding.TextItemBinding2;
import app.ui.binding.FrameItemBinding;
import app.ui.binding.ListContentBinding;
import app.ui.binding.CardFrameBinding;
import app.ui.binding.ItemDescriptionBinding;
import app.ui.binding.ItemFeedWithFooterBinding;
import app.ui.binding.ItemSendCommentContentBoxBinding;
import app.ui.binding.ItemTopicDetailBottomBinding;
import app.ui.binding.VideoCardBinding;
import app.ui.binding.SimpleFrameBinding;
import app.ui.binding.SearchInputBinding;
import app.ui.binding.PostItemBinding;
import app.ui.binding.EmptyStateBinding;
import app.ui.binding.VideoItemBinding;
import app.ui.binding.TextItemBinding3;
import app.ui.binding.CustomTopicImageBinding;
import app.ui.binding.NoConsentWebBinding;
import app.ui.binding.MainBinding;
import app.ui.binding.FilterListBinding;
import app.ui.binding.ArrowCardBinding;
import app.ui.binding.EventItemBinding;
import app.ui.binding.PagerBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.EmojiTextBinding2;
import app.ui.binding.TopicTagsBinding;
import app.ui.binding.FrameBinding3;
import app.ui.binding.RecyclerScreenBinding;
import app.ui.binding.TextClickBinding;
import app.ui.binding.LoginPromptBinding;
import app.ui.binding.PostImageBinding;
import app.ui.binding.ClickableTextBinding;
import app.ui.binding.ExternalScriptBinding;
import app.ui.binding.TopicCardBinding;
import app.ui.binding.SimpleFrameBinding2;
import app.ui.binding.ListLayoutBinding;
import app.ui.binding.ViewPagerBinding;
import app.ui.binding.ImageViewBinding;
import app.ui.binding.SwitchRowBinding;
import app.ui.binding.ConsentWebViewBinding;
import app.ui.binding.WebViewBinding2;
import app.ui.binding.TextViewBinding;
import app.ui.binding.ProgressHeaderBinding;
import app.ui.binding.PagerItemBinding;
import app.ui.binding.FeedItemBinding;
import app.ui.binding.RecyclerSectionBinding;
import app.ui.binding.ButtonCardBinding;
import app.ui.binding.TextFieldBinding;
import app.ui.binding.BannerBinding;
import app.ui.binding.VotingBoxBinding;
import app.ui.binding.ActivityTopicBinding;
import app.ui.binding.FragmentFenroZaBinding;
import app.ui.binding.ItemArchiveShowMoreBinding;
import app.ui.binding.ItemEventTeaserBinding;
import app.ui.binding.ItemLightboxImageBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.ItemTitleBinding;
import app.ui.binding.FragmentPostLoginBinding;
import app.ui.binding.ChallengeThumbnailBinding;
import app.ui.binding.ItemHeaderBinding;
import app.ui.binding.LoginButtonBinding;
import app.ui.binding.TextBinding;
import app.ui.binding.FeedItemBinding2;
import app.ui.binding.ControlsBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.cellular.galileo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data binding runtime asks this mapper for bindings by layout id. A layout is handled only if
 * it appears in three places that must agree: a put in layoutIds, a case with the same number in
 * one of the two group methods, and an entry in LayoutTagLookup whose tag string matches the one
 * tested in that case. Leaving out any of the three means the layout gives null, or fails the tag
 * check, or cannot be found from its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource ids and values are the internal numbers 1 to 100 used by the switch
   * statements. The capacity of 100 matches the number of puts in the block below, so the array
   * does not need to grow while it is filled. The static block fills it when the class is
   * initialised, and the methods shown here only read it afterwards.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(100);

  static {
    // Numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats 0 as "not one of ours". A layout put here with number 0 could never be
    // told apart from an unknown one.
    layoutIds.put(R.layout.activity_challenge, 1);
    layoutIds.put(R.layout.activity_default_web_view, 2);
    layoutIds.put(R.layout.activity_event_detail, 3);
    layoutIds.put(R.layout.activity_lightbox, 4);
    layoutIds.put(R.layout.activity_live_stream_box, 5);
    layoutIds.put(R.layout.activity_main, 6);
    layoutIds.put(R.layout.activity_post_login, 7);
    layoutIds.put(R.layout.activity_simple_video_detail, 8);
    layoutIds.put(R.layout.activity_tags, 9);
    layoutIds.put(R.layout.activity_topic, 10);
    // The numbers follow the alphabetical order of the layout names, so drawer_item_social_media
    // falls between the activity and fragment entries. Nothing in the code depends on that order.
    // A new layout only needs a number that is not already used, and that number decides which
    // group method must hold its case.
    layoutIds.put(R.layout.drawer_item_social_media, 11);
    layoutIds.put(R.layout.fragment_archive, 12);
    layoutIds.put(R.layout.fragment_archive_list, 13);
    layoutIds.put(R.layout.fragment_challenge, 14);
    layoutIds.put(R.layout.fragment_comment_preview, 15);
    layoutIds.put(R.layout.fragment_commenting_dialog, 16);
    layoutIds.put(R.layout.fragment_comments_listing, 17);
    layoutIds.put(R.layout.fragment_dialog, 18);
    layoutIds.put(R.layout.fragment_event_calendar, 19);
    layoutIds.put(R.layout.fragment_event_detail, 20);
    layoutIds.put(R.layout.fragment_feed, 21);
    layoutIds.put(R.layout.fragment_lightbox, 22);
    layoutIds.put(R.layout.fragment_live_stream_box, 23);
    layoutIds.put(R.layout.fragment_post_login, 24);
    layoutIds.put(R.layout.fragment_search, 25);
    layoutIds.put(R.layout.fragment_search_result, 26);
    layoutIds.put(R.layout.fragment_settings, 27);
    layoutIds.put(R.layout.fragment_simple_video_detail, 28);
    layoutIds.put(R.layout.fragment_topic, 29);
    // The item layouts start here at 30 and run to 100, so they are split across both group
    // methods: 30 to 50 go to createBindingGroupOne and 51 to 100 go to createBindingGroupTwo.
    layoutIds.put(R.layout.item_ad_content_box, 30);
    layoutIds.put(R.layout.item_archive, 31);
    layoutIds.put(R.layout.item_archive_epg, 32);
    layoutIds.put(R.layout.item_archive_header, 33);
    layoutIds.put(R.layout.item_archive_item_view_pager, 34);
    layoutIds.put(R.layout.item_archive_list, 35);
    layoutIds.put(R.layout.item_archive_show_more, 36);
    layoutIds.put(R.layout.item_challenge_detail_image, 37);
    layoutIds.put(R.layout.item_challenge_video_detail, 38);
    layoutIds.put(R.layout.item_comment_count, 39);
    layoutIds.put(R.layout.item_comment_header, 40);
    layoutIds.put(R.layout.item_comments, 41);
    layoutIds.put(R.layout.item_content_box_image, 42);
    layoutIds.put(R.layout.item_description, 43);
    layoutIds.put(R.layout.item_empty_screen, 44);
    layoutIds.put(R.layout.item_event, 45);
    layoutIds.put(R.layout.item_event_detail_header, 46);
    layoutIds.put(R.layout.item_event_filter, 47);
    layoutIds.put(R.layout.item_event_list, 48);
    layoutIds.put(R.layout.item_event_teaser, 49);
    // 50 is the highest number handled by createBindingGroupOne. In getDataBinder, (50 - 1) / 50
    // is 0, so item_faq is dispatched to the first group.
    layoutIds.put(R.layout.item_faq, 50);
    // 51 is the first number handled by createBindingGroupTwo. In getDataBinder, (51 - 1) / 50 is
    // 1, so a move of this layout into the first group's switch would never be reached.
    layoutIds.put(R.layout.item_feed, 51);
    layoutIds.put(R.layout.item_feed_category, 52);
    layoutIds.put(R.layout.item_feed_footer, 53);
    layoutIds.put(R.layout.item_feed_more_to_come, 54);
    layoutIds.put(R.layout.item_feed_more_to_come_category, 55);
    layoutIds.put(R.layout.item_feed_with_footer, 56);
    layoutIds.put(R.layout.item_highlighted_content, 57);
    layoutIds.put(R.layout.item_image_gallery, 58);
    layoutIds.put(R.layout.item_image_gallery_image, 59);
    layoutIds.put(R.layout.item_image_gallery_view_pager_image, 60);
    layoutIds.put(R.layout.item_ingredients, 61);
    layoutIds.put(R.layout.item_lightbox_image, 62);
    layoutIds.put(R.layout.item_login, 63);
    layoutIds.put(R.layout.item_no_consent_placeholder, 64);
    layoutIds.put(R.layout.item_poster_teaser, 65);
    layoutIds.put(R.layout.item_poster_teaser_tablet, 66);
    layoutIds.put(R.layout.item_recipe_instructions, 67);
    layoutIds.put(R.layout.item_search_option, 68);
    layoutIds.put(R.layout.item_send_comment_content_box, 69);
    layoutIds.put(R.layout.item_settings_application_update, 70);
    layoutIds.put(R.layout.item_settings_header, 71);
    layoutIds.put(R.layout.item_settings_profile, 72);
    layoutIds.put(R.layout.item_settings_switch, 73);
    layoutIds.put(R.layout.item_settings_text, 74);
    layoutIds.put(R.layout.item_single_comment, 75);
    layoutIds.put(R.layout.item_std_list_header, 76);
    layoutIds.put(R.layout.item_std_list_option, 77);
    layoutIds.put(R.layout.item_stream_box, 78);
    layoutIds.put(R.layout.item_text_links, 79);
    layoutIds.put(R.layout.item_topic_author, 80);
    layoutIds.put(R.layout.item_topic_content_box, 81);
    layoutIds.put(R.layout.item_topic_detail_bottom, 82);
    layoutIds.put(R.layout.item_topic_detail_image, 83);
    layoutIds.put(R.layout.item_topic_emoji_list, 84);
    layoutIds.put(R.layout.item_topic_external_link, 85);
    layoutIds.put(R.layout.item_topic_iframe, 86);
    layoutIds.put(R.layout.item_topic_link, 87);
    layoutIds.put(R.layout.item_topic_list, 88);
    layoutIds.put(R.layout.item_topic_next, 89);
    layoutIds.put(R.layout.item_topic_related_topics, 90);
    layoutIds.put(R.layout.item_topic_related_video, 91);
    layoutIds.put(R.layout.item_topic_related_videos_view_pager, 92);
    layoutIds.put(R.layout.item_topic_simple_header_text, 93);
    layoutIds.put(R.layout.item_topic_simple_text, 94);
    layoutIds.put(R.layout.item_topic_single_video, 95);
    layoutIds.put(R.layout.item_topic_social_media, 96);
    layoutIds.put(R.layout.item_topic_tags, 97);
    layoutIds.put(R.layout.item_topic_video_detail, 98);
    layoutIds.put(R.layout.item_topic_webview, 99);
    // 100 is the last number in use. A layout numbered 101 would give (101 - 1) / 50 = 2 in
    // getDataBinder, which matches no case there, so getDataBinder would return null unless a
    // third group method and a third case were added.
    layoutIds.put(R.layout.item_voting_content_box, 100);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. getDataBinder calls it only after it has
   * checked that the tag is not null. Each case accepts exactly one tag string and throws
   * IllegalArgumentException for any other value, so a number in this range never quietly gives
   * null for a mismatched view.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each case block returns or throws, so control never falls through from one case into the
    // next. That is why no case needs a break.
    switch(internalId) {
      // Worked trace: R.layout.activity_challenge is stored as 1, so getDataBinder sends it here
      // with id 1. The view's tag must equal the string below, and the result is a FrameBinding.
      case  1:{
        // The literal is placed first in the equals call, so the test also holds up against a null
        // tag, although getDataBinder has already rejected null. A view whose tag names another
        // layout fails here even though its resource id matched, and the check therefore ties the
        // binding class to the exact layout it was written for.
        if ("layout/activity_challenge_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        // The message names the expected layout and shows the tag that was found. The exception
        // passes straight through getDataBinder to its caller without being caught.
        throw new IllegalArgumentException("The tag for activity_challenge is invalid. Received: " + tag);
      }
      case  2:{
        if ("layout/activity_default_web_view_0".equals(tag)) {
          return new ActivityDefaultWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_default_web_view is invalid. Received: " + tag);
      }
      case  3:{
        if ("layout/activity_event_detail_0".equals(tag)) {
          return new FrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
      }
      case  4:{
        if ("layout/activity_lightbox_0".equals(tag)) {
          return new FrameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lightbox is invalid. Received: " + tag);
      }
      case  5:{
        if ("layout/activity_live_stream_box_0".equals(tag)) {
          return new SimpleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_live_stream_box is invalid. Received: " + tag);
      }
      // The binding class names here do not follow the layout names: activity_main gets
      // MainBinding, but activity_challenge gets FrameBinding. Look up the class for a layout in
      // these cases rather than deriving it from the name.
      case  6:{
        if ("layout/activity_main_0".equals(tag)) {
          return new MainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  7:{
        if ("layout/activity_post_login_0".equals(tag)) {
          return new FrameBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_post_login is invalid. Received: " + tag);
      }
      case  8:{
        if ("layout/activity_simple_video_detail_0".equals(tag)) {
          return new SimpleFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_simple_video_detail is invalid. Received: " + tag);
      }
      case  9:{
        if ("layout/activity_tags_0".equals(tag)) {
          return new ProgressHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tags is invalid. Received: " + tag);
      }
      case  10:{
        if ("layout/activity_topic_0".equals(tag)) {
          return new ActivityTopicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_topic is invalid. Received: " + tag);
      }
      case  11:{
        if ("layout/drawer_item_social_media_0".equals(tag)) {
          return new ControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drawer_item_social_media is invalid. Received: " + tag);
      }
      // fragment_archive is bound by NotificationListBinding. Any code that casts the result of
      // getDataBinder for this layout must cast to that class, or the cast fails at run time.
      case  12:{
        if ("layout/fragment_archive_0".equals(tag)) {
          return new NotificationListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_archive is invalid. Received: " + tag);
      }
      case  13:{
        if ("layout/fragment_archive_list_0".equals(tag)) {
          return new ProgressListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_archive_list is invalid. Received: " + tag);
      }
      case  14:{
        if ("layout/fragment_challenge_0".equals(tag)) {
          return new ChallengeDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_challenge is invalid. Received: " + tag);
      }
      case  15:{
        if ("layout/fragment_comment_preview_0".equals(tag)) {
          return new InputFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comment_preview is invalid. Received: " + tag);
      }
      case  16:{
        if ("layout/fragment_commenting_dialog_0".equals(tag)) {
          return new CardTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_commenting_dialog is invalid. Received: " + tag);
      }
      case  17:{
        if ("layout/fragment_comments_listing_0".equals(tag)) {
          return new ListContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comments_listing is invalid. Received: " + tag);
      }
      case  18:{
        if ("layout/fragment_dialog_0".equals(tag)) {
          return new SearchInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog is invalid. Received: " + tag);
      }
      case  19:{
        if ("layout/fragment_event_calendar_0".equals(tag)) {
          return new FilterListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_calendar is invalid. Received: " + tag);
      }
      case  20:{
        if ("layout/fragment_event_detail_0".equals(tag)) {
          return new RecyclerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_event_detail is invalid. Received: " + tag);
      }
      case  21:{
        if ("layout/fragment_feed_0".equals(tag)) {
          return new ListLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
      }
      case  22:{
        if ("layout/fragment_lightbox_0".equals(tag)) {
          return new PagerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lightbox is invalid. Received: " + tag);
      }
      case  23:{
        if ("layout/fragment_live_stream_box_0".equals(tag)) {
          return new FragmentFenroZaBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live_stream_box is invalid. Received: " + tag);
      }
      case  24:{
        if ("layout/fragment_post_login_0".equals(tag)) {
          return new FragmentPostLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_post_login is invalid. Received: " + tag);
      }
      case  25:{
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  26:{
        if ("layout/fragment_search_result_0".equals(tag)) {
          return new CardListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_result is invalid. Received: " + tag);
      }
      case  27:{
        if ("layout/fragment_settings_0".equals(tag)) {
          return new ToolbarRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  28:{
        if ("layout/fragment_simple_video_detail_0".equals(tag)) {
          return new VideoFeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_simple_video_detail is invalid. Received: " + tag);
      }
      case  29:{
        if ("layout/fragment_topic_0".equals(tag)) {
          return new TopicDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topic is invalid. Received: " + tag);
      }
      // From 30 onward the cases cover item layouts. The tag rule is the same as for the activity
      // and fragment layouts above: the layout name inside "layout/" and "_0".
      case  30:{
        if ("layout/item_ad_content_box_0".equals(tag)) {
          return new CardFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ad_content_box is invalid. Received: " + tag);
      }
      case  31:{
        if ("layout/item_archive_0".equals(tag)) {
          return new PostItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive is invalid. Received: " + tag);
      }
      case  32:{
        if ("layout/item_archive_epg_0".equals(tag)) {
          return new ArrowCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive_epg is invalid. Received: " + tag);
      }
      case  33:{
        if ("layout/item_archive_header_0".equals(tag)) {
          return new TextClickBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive_header is invalid. Received: " + tag);
      }
      case  34:{
        if ("layout/item_archive_item_view_pager_0".equals(tag)) {
          return new ViewPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive_item_view_pager is invalid. Received: " + tag);
      }
      case  35:{
        if ("layout/item_archive_list_0".equals(tag)) {
          return new FeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive_list is invalid. Received: " + tag);
      }
      case  36:{
        if ("layout/item_archive_show_more_0".equals(tag)) {
          return new ItemArchiveShowMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_archive_show_more is invalid. Received: " + tag);
      }
      case  37:{
        if ("layout/item_challenge_detail_image_0".equals(tag)) {
          return new ChallengeThumbnailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_detail_image is invalid. Received: " + tag);
      }
      case  38:{
        if ("layout/item_challenge_video_detail_0".equals(tag)) {
          return new ChallengeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_challenge_video_detail is invalid. Received: " + tag);
      }
      case  39:{
        if ("layout/item_comment_count_0".equals(tag)) {
          return new TitleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_count is invalid. Received: " + tag);
      }
      case  40:{
        if ("layout/item_comment_header_0".equals(tag)) {
          return new CommentLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment_header is invalid. Received: " + tag);
      }
      case  41:{
        if ("layout/item_comments_0".equals(tag)) {
          return new ConstraintRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comments is invalid. Received: " + tag);
      }
      case  42:{
        if ("layout/item_content_box_image_0".equals(tag)) {
          return new DetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_content_box_image is invalid. Received: " + tag);
      }
      case  43:{
        if ("layout/item_description_0".equals(tag)) {
          return new ItemDescriptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_description is invalid. Received: " + tag);
      }
      case  44:{
        if ("layout/item_empty_screen_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_screen is invalid. Received: " + tag);
      }
      case  45:{
        if ("layout/item_event_0".equals(tag)) {
          return new EventItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
      }
      case  46:{
        if ("layout/item_event_detail_header_0".equals(tag)) {
          return new LoginPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_detail_header is invalid. Received: " + tag);
      }
      case  47:{
        if ("layout/item_event_filter_0".equals(tag)) {
          return new TextViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_filter is invalid. Received: " + tag);
      }
      case  48:{
        if ("layout/item_event_list_0".equals(tag)) {
          return new RecyclerSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_list is invalid. Received: " + tag);
      }
      case  49:{
        if ("layout/item_event_teaser_0".equals(tag)) {
          return new ItemEventTeaserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_event_teaser is invalid. Received: " + tag);
      }
      // This is the last case of the first group. Numbers 51 to 100 never reach this switch,
      // because getDataBinder sends them to createBindingGroupTwo.
      case  50:{
        if ("layout/item_faq_0".equals(tag)) {
          return new ItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_faq is invalid. Received: " + tag);
      }
    }
    // This is reached only for a number that has no case above, such as one from 51 to 100 passed
    // to this method directly. getDataBinder never passes such a number here, so through it this
    // line returns nothing in practice.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 100, with the same rule as the first group: one
   * accepted tag string per case, IllegalArgumentException for any other value, and null only for
   * numbers with no case.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Worked trace: R.layout.item_feed is stored as 51, and (51 - 1) / 50 = 1 in getDataBinder,
      // so it arrives here. A view tagged "layout/item_feed_0" gets a FeedVideoItemBinding.
      case  51:{
        if ("layout/item_feed_0".equals(tag)) {
          return new FeedVideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
      }
      case  52:{
        if ("layout/item_feed_category_0".equals(tag)) {
          return new StatusTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_category is invalid. Received: " + tag);
      }
      case  53:{
        if ("layout/item_feed_footer_0".equals(tag)) {
          return new LikeButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_footer is invalid. Received: " + tag);
      }
      case  54:{
        if ("layout/item_feed_more_to_come_0".equals(tag)) {
          return new LinearRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_more_to_come is invalid. Received: " + tag);
      }
      case  55:{
        if ("layout/item_feed_more_to_come_category_0".equals(tag)) {
          return new CategoryItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_more_to_come_category is invalid. Received: " + tag);
      }
      case  56:{
        if ("layout/item_feed_with_footer_0".equals(tag)) {
          return new ItemFeedWithFooterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_with_footer is invalid. Received: " + tag);
      }
      case  57:{
        if ("layout/item_highlighted_content_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_highlighted_content is invalid. Received: " + tag);
      }
      case  58:{
        if ("layout/item_image_gallery_0".equals(tag)) {
          return new PagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_gallery is invalid. Received: " + tag);
      }
      case  59:{
        if ("layout/item_image_gallery_image_0".equals(tag)) {
          return new PostImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_gallery_image is invalid. Received: " + tag);
      }
      case  60:{
        if ("layout/item_image_gallery_view_pager_image_0".equals(tag)) {
          return new ImageViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image_gallery_view_pager_image is invalid. Received: " + tag);
      }
      case  61:{
        if ("layout/item_ingredients_0".equals(tag)) {
          return new ButtonCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ingredients is invalid. Received: " + tag);
      }
      case  62:{
        if ("layout/item_lightbox_image_0".equals(tag)) {
          return new ItemLightboxImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_lightbox_image is invalid. Received: " + tag);
      }
      case  63:{
        if ("layout/item_login_0".equals(tag)) {
          return new LoginButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_login is invalid. Received: " + tag);
      }
      case  64:{
        if ("layout/item_no_consent_placeholder_0".equals(tag)) {
          return new ConsentButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_no_consent_placeholder is invalid. Received: " + tag);
      }
      // item_poster_teaser and item_poster_teaser_tablet, in the next case, are separate layouts
      // with separate numbers, tags and binding classes. A view tagged for one of them fails the
      // tag check of the other.
      case  65:{
        if ("layout/item_poster_teaser_0".equals(tag)) {
          return new PosterTeaserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_poster_teaser is invalid. Received: " + tag);
      }
      case  66:{
        if ("layout/item_poster_teaser_tablet_0".equals(tag)) {
          return new PosterTeaserBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_poster_teaser_tablet is invalid. Received: " + tag);
      }
      case  67:{
        if ("layout/item_recipe_instructions_0".equals(tag)) {
          return new ButtonListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recipe_instructions is invalid. Received: " + tag);
      }
      case  68:{
        if ("layout/item_search_option_0".equals(tag)) {
          return new SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_option is invalid. Received: " + tag);
      }
      case  69:{
        if ("layout/item_send_comment_content_box_0".equals(tag)) {
          return new ItemSendCommentContentBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_send_comment_content_box is invalid. Received: " + tag);
      }
      case  70:{
        if ("layout/item_settings_application_update_0".equals(tag)) {
          return new TextItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_application_update is invalid. Received: " + tag);
      }
      case  71:{
        if ("layout/item_settings_header_0".equals(tag)) {
          return new TitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_header is invalid. Received: " + tag);
      }
      case  72:{
        if ("layout/item_settings_profile_0".equals(tag)) {
          return new ClickableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_profile is invalid. Received: " + tag);
      }
      case  73:{
        if ("layout/item_settings_switch_0".equals(tag)) {
          return new SwitchRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_switch is invalid. Received: " + tag);
      }
      case  74:{
        if ("layout/item_settings_text_0".equals(tag)) {
          return new TextFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_text is invalid. Received: " + tag);
      }
      case  75:{
        if ("layout/item_single_comment_0".equals(tag)) {
          return new ItemCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_single_comment is invalid. Received: " + tag);
      }
      case  76:{
        if ("layout/item_std_list_header_0".equals(tag)) {
          return new TextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_std_list_header is invalid. Received: " + tag);
      }
      case  77:{
        if ("layout/item_std_list_option_0".equals(tag)) {
          return new TextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_std_list_option is invalid. Received: " + tag);
      }
      case  78:{
        if ("layout/item_stream_box_0".equals(tag)) {
          return new LiveStreamBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stream_box is invalid. Received: " + tag);
      }
      case  79:{
        if ("layout/item_text_links_0".equals(tag)) {
          return new TextLinkFlowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_links is invalid. Received: " + tag);
      }
      case  80:{
        if ("layout/item_topic_author_0".equals(tag)) {
          return new FrameTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_author is invalid. Received: " + tag);
      }
      case  81:{
        if ("layout/item_topic_content_box_0".equals(tag)) {
          return new CardSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_content_box is invalid. Received: " + tag);
      }
      case  82:{
        if ("layout/item_topic_detail_bottom_0".equals(tag)) {
          return new ItemTopicDetailBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_detail_bottom is invalid. Received: " + tag);
      }
      case  83:{
        if ("layout/item_topic_detail_image_0".equals(tag)) {
          return new CustomTopicImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_detail_image is invalid. Received: " + tag);
      }
      case  84:{
        if ("layout/item_topic_emoji_list_0".equals(tag)) {
          return new EmojiTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_emoji_list is invalid. Received: " + tag);
      }
      case  85:{
        if ("layout/item_topic_external_link_0".equals(tag)) {
          return new ExternalScriptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_external_link is invalid. Received: " + tag);
      }
      case  86:{
        if ("layout/item_topic_iframe_0".equals(tag)) {
          return new ConsentWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_iframe is invalid. Received: " + tag);
      }
      case  87:{
        if ("layout/item_topic_link_0".equals(tag)) {
          return new BannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_link is invalid. Received: " + tag);
      }
      case  88:{
        if ("layout/item_topic_list_0".equals(tag)) {
          return new ItemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_list is invalid. Received: " + tag);
      }
      case  89:{
        if ("layout/item_topic_next_0".equals(tag)) {
          return new FeedItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_next is invalid. Received: " + tag);
      }
      case  90:{
        if ("layout/item_topic_related_topics_0".equals(tag)) {
          return new RecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_related_topics is invalid. Received: " + tag);
      }
      case  91:{
        if ("layout/item_topic_related_video_0".equals(tag)) {
          return new RelatedVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_related_video is invalid. Received: " + tag);
      }
      case  92:{
        if ("layout/item_topic_related_videos_view_pager_0".equals(tag)) {
          return new NoSwipePagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_related_videos_view_pager is invalid. Received: " + tag);
      }
      case  93:{
        if ("layout/item_topic_simple_header_text_0".equals(tag)) {
          return new CounterTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_simple_header_text is invalid. Received: " + tag);
      }
      case  94:{
        if ("layout/item_topic_simple_text_0".equals(tag)) {
          return new TextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_simple_text is invalid. Received: " + tag);
      }
      case  95:{
        if ("layout/item_topic_single_video_0".equals(tag)) {
          return new VideoCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_single_video is invalid. Received: " + tag);
      }
      case  96:{
        if ("layout/item_topic_social_media_0".equals(tag)) {
          return new NoConsentWebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_social_media is invalid. Received: " + tag);
      }
      case  97:{
        if ("layout/item_topic_tags_0".equals(tag)) {
          return new TopicTagsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_tags is invalid. Received: " + tag);
      }
      case  98:{
        if ("layout/item_topic_video_detail_0".equals(tag)) {
          return new TopicCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_video_detail is invalid. Received: " + tag);
      }
      case  99:{
        if ("layout/item_topic_webview_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_topic_webview is invalid. Received: " + tag);
      }
      // This is the highest number. If a layout is added with 101, it needs a new group method,
      // because (101 - 1) / 50 = 2 has no case in getDataBinder.
      case  100:{
        if ("layout/item_voting_content_box_0".equals(tag)) {
          return new VotingBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voting_content_box is invalid. Received: " + tag);
      }
    }
    // As in the first group, this return is reached only for a number with no case in this switch.
    // Through getDataBinder that can happen only with a number over 100, which the dispatch there
    // sends to no group at all.
    return null;
  }

  /**
   * Returns the other mappers whose layouts this one does not cover, one from the androidx base
   * adapters and one from the com.galtezo.core.recyclerview package. Each call creates new
   * instances, and the list holds exactly these two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> images = new ArrayList<DataBinderMapper>(2);
    // The androidx.databinding.library.baseAdapters mapper is named by its full package because
    // its simple name is the same as this class's name.
    images.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The full package name is needed for the same reason: this mapper also has the simple name
    // DataBinderMapperImpl.
    images.add(new com.galtezo.core.recyclerview.DataBinderMapperImpl());
    return images;
  }

  /**
   * Goes from layout id to internal number and then to a group method. It returns null for a
   * layout that is not in layoutIds. It throws if the view has no tag, and the group method throws
   * if the tag does not match the layout. The view argument is expected to be the root of a view
   * inflated from layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that is absent, so any resource id not put in the
    // static block, including ids that belong to the mappers from collectDependencies, comes back
    // as 0.
    int id = layoutIds.get(layoutId);
    // The positive check comes before the tag is read, so an unknown layout returns null even from
    // an untagged view. Without it, id 0 would give (0 - 1) / 50 = 0 under Java's truncating
    // division, and untagged views of foreign layouts would throw below instead of returning null.
    if(id > 0) {
      // Only the tag of the root view passed in is read here. The group methods compare it with
      // the expected string for the layout.
      final Object tag = view.getTag();
      // A missing tag is an error here, not a null result, because the layout id is known to this
      // mapper. The case for that id therefore expects a tag string and cannot check a null one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids
      switch((id - 1) / 50) {
        // Internal numbers 1 to 50 give (id - 1) / 50 = 0. For example, id 1 gives 0 / 50 = 0 and
        // id 50 gives 49 / 50 = 0.
        case 0: {
          return createBindingGroupOne(component, view, id, tag);
        }
        // Internal numbers 51 to 100 give (id - 1) / 50 = 1. For example, id 51 gives 50 / 50 = 1
        // and id 100 gives 99 / 50 = 1.
        case 1: {
          return createBindingGroupTwo(component, view, id, tag);
        }
      }
    }
    // Reached for a layout id not in layoutIds, and also for an internal number whose quotient
    // matches neither case.
    return null;
  }

  /**
   * This overload takes several root views. It builds no binding for any layout and only checks
   * whether the first view has a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The check throws only when the array is non-empty, the layout is in layoutIds, and the first
    // view's tag is null. A null array, an empty array, or an unknown layout id skips it.
    if(view != null && view.length != 0 && layoutIds.get(layoutId) > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    // Returned whenever the tag check above did not throw, for known and unknown layout ids alike.
    return null;
  }

  /**
   * Turns a tag string back into an R.layout id, the kind of value getDataBinder takes as its
   * third argument. With it, a caller that has only a view's tag can find which layout to bind.
   * The result is 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the map lookup means a null tag never causes LayoutTagLookup to be
    // initialised. The result for null is 0, the same as for any tag not in the map.
    if (tag == null) {
      return 0;
    }
    // The first time this line runs, Java initialises LayoutTagLookup and its static block fills
    // the map. The JVM runs that initialisation once, and later calls only read the map.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // The null test is needed because unboxing a null Integer straight into the int return value
    // would throw NullPointerException for any unknown tag, such as "layout/unknown_0".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout map in a nested class so that it is built only when getLayoutId first
   * needs it. Code paths that use only getDataBinder never pay for the 100 map entries.
   */
  private static class LayoutTagLookup {
    /**
     * Holds exactly the reverse of the pairs checked in the group methods: each key is a tag
     * string tested there, and each value is the R.layout id that layoutIds maps to that case's
     * number. The map is filled once in the static block below and only read afterwards.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(100);

    static {
      // The key must match the literal in the corresponding case character for character. A
      // mismatch would let getLayoutId return activity_challenge for this tag while
      // createBindingGroupOne rejected the same tag.
      tagToLayoutId.put("layout/activity_challenge_0", R.layout.activity_challenge);
      tagToLayoutId.put("layout/activity_default_web_view_0", R.layout.activity_default_web_view);
      tagToLayoutId.put("layout/activity_event_detail_0", R.layout.activity_event_detail);
      tagToLayoutId.put("layout/activity_lightbox_0", R.layout.activity_lightbox);
      tagToLayoutId.put("layout/activity_live_stream_box_0", R.layout.activity_live_stream_box);
      tagToLayoutId.put("layout/activity_main_0", R.layout.activity_main);
      tagToLayoutId.put("layout/activity_post_login_0", R.layout.activity_post_login);
      tagToLayoutId.put("layout/activity_simple_video_detail_0", R.layout.activity_simple_video_detail);
      tagToLayoutId.put("layout/activity_tags_0", R.layout.activity_tags);
      tagToLayoutId.put("layout/activity_topic_0", R.layout.activity_topic);
      tagToLayoutId.put("layout/drawer_item_social_media_0", R.layout.drawer_item_social_media);
      tagToLayoutId.put("layout/fragment_archive_0", R.layout.fragment_archive);
      tagToLayoutId.put("layout/fragment_archive_list_0", R.layout.fragment_archive_list);
      tagToLayoutId.put("layout/fragment_challenge_0", R.layout.fragment_challenge);
      tagToLayoutId.put("layout/fragment_comment_preview_0", R.layout.fragment_comment_preview);
      tagToLayoutId.put("layout/fragment_commenting_dialog_0", R.layout.fragment_commenting_dialog);
      tagToLayoutId.put("layout/fragment_comments_listing_0", R.layout.fragment_comments_listing);
      tagToLayoutId.put("layout/fragment_dialog_0", R.layout.fragment_dialog);
      tagToLayoutId.put("layout/fragment_event_calendar_0", R.layout.fragment_event_calendar);
      tagToLayoutId.put("layout/fragment_event_detail_0", R.layout.fragment_event_detail);
      tagToLayoutId.put("layout/fragment_feed_0", R.layout.fragment_feed);
      tagToLayoutId.put("layout/fragment_lightbox_0", R.layout.fragment_lightbox);
      tagToLayoutId.put("layout/fragment_live_stream_box_0", R.layout.fragment_live_stream_box);
      tagToLayoutId.put("layout/fragment_post_login_0", R.layout.fragment_post_login);
      tagToLayoutId.put("layout/fragment_search_0", R.layout.fragment_search);
      tagToLayoutId.put("layout/fragment_search_result_0", R.layout.fragment_search_result);
      tagToLayoutId.put("layout/fragment_settings_0", R.layout.fragment_settings);
      tagToLayoutId.put("layout/fragment_simple_video_detail_0", R.layout.fragment_simple_video_detail);
      tagToLayoutId.put("layout/fragment_topic_0", R.layout.fragment_topic);
      tagToLayoutId.put("layout/item_ad_content_box_0", R.layout.item_ad_content_box);
      tagToLayoutId.put("layout/item_archive_0", R.layout.item_archive);
      tagToLayoutId.put("layout/item_archive_epg_0", R.layout.item_archive_epg);
      tagToLayoutId.put("layout/item_archive_header_0", R.layout.item_archive_header);
      tagToLayoutId.put("layout/item_archive_item_view_pager_0", R.layout.item_archive_item_view_pager);
      tagToLayoutId.put("layout/item_archive_list_0", R.layout.item_archive_list);
      tagToLayoutId.put("layout/item_archive_show_more_0", R.layout.item_archive_show_more);
      tagToLayoutId.put("layout/item_challenge_detail_image_0", R.layout.item_challenge_detail_image);
      tagToLayoutId.put("layout/item_challenge_video_detail_0", R.layout.item_challenge_video_detail);
      tagToLayoutId.put("layout/item_comment_count_0", R.layout.item_comment_count);
      tagToLayoutId.put("layout/item_comment_header_0", R.layout.item_comment_header);
      tagToLayoutId.put("layout/item_comments_0", R.layout.item_comments);
      tagToLayoutId.put("layout/item_content_box_image_0", R.layout.item_content_box_image);
      tagToLayoutId.put("layout/item_description_0", R.layout.item_description);
      tagToLayoutId.put("layout/item_empty_screen_0", R.layout.item_empty_screen);
      tagToLayoutId.put("layout/item_event_0", R.layout.item_event);
      tagToLayoutId.put("layout/item_event_detail_header_0", R.layout.item_event_detail_header);
      tagToLayoutId.put("layout/item_event_filter_0", R.layout.item_event_filter);
      tagToLayoutId.put("layout/item_event_list_0", R.layout.item_event_list);
      tagToLayoutId.put("layout/item_event_teaser_0", R.layout.item_event_teaser);
      tagToLayoutId.put("layout/item_faq_0", R.layout.item_faq);
      tagToLayoutId.put("layout/item_feed_0", R.layout.item_feed);
      tagToLayoutId.put("layout/item_feed_category_0", R.layout.item_feed_category);
      tagToLayoutId.put("layout/item_feed_footer_0", R.layout.item_feed_footer);
      tagToLayoutId.put("layout/item_feed_more_to_come_0", R.layout.item_feed_more_to_come);
      tagToLayoutId.put("layout/item_feed_more_to_come_category_0", R.layout.item_feed_more_to_come_category);
      tagToLayoutId.put("layout/item_feed_with_footer_0", R.layout.item_feed_with_footer);
      tagToLayoutId.put("layout/item_highlighted_content_0", R.layout.item_highlighted_content);
      tagToLayoutId.put("layout/item_image_gallery_0", R.layout.item_image_gallery);
      tagToLayoutId.put("layout/item_image_gallery_image_0", R.layout.item_image_gallery_image);
      tagToLayoutId.put("layout/item_image_gallery_view_pager_image_0", R.layout.item_image_gallery_view_pager_image);
      tagToLayoutId.put("layout/item_ingredients_0", R.layout.item_ingredients);
      tagToLayoutId.put("layout/item_lightbox_image_0", R.layout.item_lightbox_image);
      tagToLayoutId.put("layout/item_login_0", R.layout.item_login);
      tagToLayoutId.put("layout/item_no_consent_placeholder_0", R.layout.item_no_consent_placeholder);
      tagToLayoutId.put("layout/item_poster_teaser_0", R.layout.item_poster_teaser);
      tagToLayoutId.put("layout/item_poster_teaser_tablet_0", R.layout.item_poster_teaser_tablet);
      tagToLayoutId.put("layout/item_recipe_instructions_0", R.layout.item_recipe_instructions);
      tagToLayoutId.put("layout/item_search_option_0", R.layout.item_search_option);
      tagToLayoutId.put("layout/item_send_comment_content_box_0", R.layout.item_send_comment_content_box);
      tagToLayoutId.put("layout/item_settings_application_update_0", R.layout.item_settings_application_update);
      tagToLayoutId.put("layout/item_settings_header_0", R.layout.item_settings_header);
      tagToLayoutId.put("layout/item_settings_profile_0", R.layout.item_settings_profile);
      tagToLayoutId.put("layout/item_settings_switch_0", R.layout.item_settings_switch);
      tagToLayoutId.put("layout/item_settings_text_0", R.layout.item_settings_text);
      tagToLayoutId.put("layout/item_single_comment_0", R.layout.item_single_comment);
      tagToLayoutId.put("layout/item_std_list_header_0", R.layout.item_std_list_header);
      tagToLayoutId.put("layout/item_std_list_option_0", R.layout.item_std_list_option);
      tagToLayoutId.put("layout/item_stream_box_0", R.layout.item_stream_box);
      tagToLayoutId.put("layout/item_text_links_0", R.layout.item_text_links);
      tagToLayoutId.put("layout/item_topic_author_0", R.layout.item_topic_author);
      tagToLayoutId.put("layout/item_topic_content_box_0", R.layout.item_topic_content_box);
      tagToLayoutId.put("layout/item_topic_detail_bottom_0", R.layout.item_topic_detail_bottom);
      tagToLayoutId.put("layout/item_topic_detail_image_0", R.layout.item_topic_detail_image);
      tagToLayoutId.put("layout/item_topic_emoji_list_0", R.layout.item_topic_emoji_list);
      tagToLayoutId.put("layout/item_topic_external_link_0", R.layout.item_topic_external_link);
      tagToLayoutId.put("layout/item_topic_iframe_0", R.layout.item_topic_iframe);
      tagToLayoutId.put("layout/item_topic_link_0", R.layout.item_topic_link);
      tagToLayoutId.put("layout/item_topic_list_0", R.layout.item_topic_list);
      tagToLayoutId.put("layout/item_topic_next_0", R.layout.item_topic_next);
      tagToLayoutId.put("layout/item_topic_related_topics_0", R.layout.item_topic_related_topics);
      tagToLayoutId.put("layout/item_topic_related_video_0", R.layout.item_topic_related_video);
      tagToLayoutId.put("layout/item_topic_related_videos_view_pager_0", R.layout.item_topic_related_videos_view_pager);
      tagToLayoutId.put("layout/item_topic_simple_header_text_0", R.layout.item_topic_simple_header_text);
      tagToLayoutId.put("layout/item_topic_simple_text_0", R.layout.item_topic_simple_text);
      tagToLayoutId.put("layout/item_topic_single_video_0", R.layout.item_topic_single_video);
      tagToLayoutId.put("layout/item_topic_social_media_0", R.layout.item_topic_social_media);
      tagToLayoutId.put("layout/item_topic_tags_0", R.layout.item_topic_tags);
      tagToLayoutId.put("layout/item_topic_video_detail_0", R.layout.item_topic_video_detail);
      tagToLayoutId.put("layout/item_topic_webview_0", R.layout.item_topic_webview);
      // This is the last of the 100 entries, one for each put in layoutIds. A layout added there
      // without an entry here still binds through getDataBinder, but getLayoutId returns 0 for its
      // tag.
      tagToLayoutId.put("layout/item_voting_content_box_0", R.layout.item_voting_content_box);
    }
  }
}
