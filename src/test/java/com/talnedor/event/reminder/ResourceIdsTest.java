/*
 * Guards two ways the app's code depends on its resources. Some code refers to layouts, views,
 * strings, drawables, colors, a dimension, a menu and animations by integer literal instead of R
 * constants; the resource compiler assigns those ids at build time, so adding, removing or
 * renaming resources can shift them, and the first test fails as soon as any generated constant
 * leaves its pinned value. The second test checks that strings the code compares are equal and
 * that both month arrays hold twelve names.
 */
package com.talnedor.event.reminder;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    /** Each pair: the resource, and the number the code uses for it. */
    @Test
    public void resourcesTheCodeNamesByNumberKeepThoseNumbers() {
        // Each row is {generated constant, literal the code uses}; a row has to change together
        // with the literal in the code that uses that resource.
        int[][] pinned = {
                {R.layout.activity_add_birthday, 2131492892}, {R.layout.activity_birthday_list, 2131492894},
                {R.layout.activity_card_select, 2131492896}, {R.layout.activity_design_greeting, 2131492897},
                {R.layout.activity_dialog_remind_me_later, 2131492898}, {R.layout.activity_help_missing_remider, 2131492900},
                {R.layout.activity_import_export, 2131492901}, {R.layout.activity_intro, 2131492902},
                {R.layout.activity_main_chooser, 2131492903}, {R.layout.activity_setting, 2131492907},
                {R.layout.activity_share, 2131492908}, {R.layout.activity_splash, 2131492909},
                {R.layout.activity_task_list, 2131492910}, {R.layout.activity_view_birthdata, 2131492911},
                {R.layout.item_card_preview, 2131492953}, {R.layout.item_contact_detail, 2131492954},
                {R.layout.item_search_view, 2131492959},
                {R.id.add_image, 2131296344}, {R.id.btn_auto_mode, 2131296383}, {R.id.btn_export, 2131296393},
                {R.id.btn_import, 2131296398}, {R.id.btn_permmission, 2131296405}, {R.id.btn_saving_mode, 2131296408},
                {R.id.btn_support, 2131296413}, {R.id.button_layout, 2131296470}, {R.id.cordinator, 2131296521},
                {R.id.image_add, 2131296634}, {R.id.img_greeting, 2131296641}, {R.id.indicator, 2131296668},
                {R.id.ly_nav, 2131296730}, {R.id.ly_outside, 2131296735}, {R.id.ly_saving_app, 2131296743},
                {R.id.ly_style, 2131296745}, {R.id.ly_text, 2131296748}, {R.id.ly_tool, 2131296752},
                {R.id.rd_group, 2131296907}, {R.id.root_view, 2131296931}, {R.id.rv_card, 2131296935},
                {R.id.rv_color, 2131296936}, {R.id.rv_style, 2131296939}, {R.id.seek_opacity, 2131296960},
                {R.id.seek_size, 2131296961}, {R.id.text_layout, 2131297031}, {R.id.toolbar, 2131297044},
                {R.id.txt_back, 2131297060}, {R.id.txt_color, 2131297067}, {R.id.txt_next, 2131297084},
                {R.id.txt_no_data, 2131297085}, {R.id.txt_permission, 2131297090}, {R.id.txt_send, 2131297097},
                {R.id.txt_size, 2131297101}, {R.id.txt_skip, 2131297102}, {R.id.txt_style, 2131297103},
                {R.id.txt_title, 2131297107}, {R.id.view_pager, 2131297130},
                {R.string.addbirthday, 2131755044}, {R.string.add_vip, 2131755047}, {R.string.app_name, 2131755050},
                {R.string.backup, 2131755053}, {R.string.backup_task, 2131755058}, {R.string.bday, 2131755060},
                {R.string.contacts, 2131755063}, {R.string.date_format_short, 2131755073},
                {R.string.date_format_short_year, 2131755077}, {R.string.date_format_long_year, 2131755078},
                {R.string.date_format_long, 2131755080}, {R.string.completed, 2131755090},
                {R.string.txt_disable_notify, 2131755110}, {R.string.txt_enable_notify, 2131755114},
                {R.string.import_export, 2131755140}, {R.string.import_facebook, 2131755141},
                {R.string.str_sync, 2131755142}, {R.string.type_manual, 2131755161}, {R.string.other, 2131755233},
                {R.string.pending, 2131755239}, {R.string.remove_vip, 2131755247}, {R.string.send_message, 2131755260},
                {R.string.send_wish, 2131755265}, {R.string.past, 2131755273}, {R.string.today, 2131755274},
                {R.string.tomorrow, 2131755275}, {R.string.transition_back, 2131755276},
                {R.string.transition_icon, 2131755277}, {R.string.transition_date, 2131755278},
                {R.string.transition_search, 2131755281}, {R.string.transition_name, 2131755282},
                {R.string.transition_title, 2131755283}, {R.string.wedding_anniversery, 2131755299},
                {R.string.work_anniversary, 2131755311},
                {R.drawable.tab_selected, 2131230823}, {R.drawable.ic_notification, 2131230826},
                {R.drawable.ic_backup, 2131230870}, {R.drawable.user, 2131230919}, {R.drawable.ic_add_2, 2131230934},
                {R.drawable.ic_sync, 2131230946}, {R.drawable.ic_facebook, 2131230947}, {R.drawable.ic_task, 2131230950},
                {R.drawable.ic_import_export, 2131230957},
                {R.color.colorAccent, 2131099698}, {R.color.colorGray, 2131099702},
                {R.color.colorPrimaryDark, 2131099705}, {R.color.md_red_colo_500, 2131099782},
                {R.dimen._5sdp, 2131165738}, {R.menu.menu_view_birthday, 2131558405},
                {R.anim.slide_in, 2130772001}, {R.anim.slide_out, 2130772002},
        };
        // The loop stops at the first mismatch, so one run reports one shifted id.
        for (int[] p : pinned) {
            // The failure message is the pinned number in hexadecimal, so the literal can be
            // searched for in that form; expected is the literal, actual is the generated
            // constant.
            assertEquals(Integer.toHexString(p[1]), p[1], p[0]);
        }
    }

    /** Texts the code compares with each other or with saved labels must be equal. */
    @Test
    public void textsTheCodeComparesAreEqual() {
        Context context = ApplicationProvider.getApplicationContext();
        // Reading the string by the literal pinned for R.string.today ties that number to the
        // English text "Today" in the default locale.
        assertEquals("Today", context.getString(2131755274));
        // The code compares these two resources' texts, so changing one without the other fails
        // here.
        assertEquals(context.getString(R.string.today), context.getString(R.string.str_today));
        // The same holds for the two spellings of the tomorrow text.
        assertEquals(context.getString(R.string.tomorrow), context.getString(R.string.tommorro));
        // The add_date text is pinned to its English value because the code compares it.
        assertEquals("Add date", context.getString(R.string.add_date));
        // MyApp's widget defaults are the labels Settings offers.
        assertEquals(context.getString(R.string._30_days), context.getString(R.string.txt_birth_10));
        // The same holds for the text-size default and the "medium" label.
        assertEquals(context.getString(R.string.medium), context.getString(R.string.txt_birth_18));
        // Both month arrays need twelve entries, one per month, in the default locale.
        assertEquals(12, context.getResources().getStringArray(R.array.months).length);
        assertEquals(12, context.getResources().getStringArray(R.array.month_name).length);
    }
}
