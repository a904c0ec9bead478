/*
 * Shows a paged list of waypoint buttons, 8 per page. Clicking one sends a SelectWaypointPayload
 * with the waypoint's name, structure id and the stored hand, then closes the screen. rebuild
 * recreates every widget for the current page. The prev and next buttons and the left and right
 * arrow keys move between pages through the same bounds checks. With no entries, the screen shows
 * only a close button and a no-waypoints title.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.network.Channel;
import com.briveza.sc2mx.network.OpenWaypointListPayload;
import com.briveza.sc2mx.network.SelectWaypointPayload;
import com.briveza.sc2mx.util.CompassNames;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import org.lwjgl.glfw.GLFW;

public class WaypointSelectScreen extends Screen {

    /**
     * Each button row takes 22 pixels (20 for the button plus 2 of spacing), so a full page of 8
     * runs from y 74 down to y 250, above the bottom row at y 260.
     */
    private static final int PAGE_SIZE = 8;
    private static final int ROW_HEIGHT = 22;
    private static final int BUTTON_WIDTH = 240;
    private static final int TITLE_Y = 40;
    private static final int PAGE_LABEL_Y = 54;
    private static final int LIST_TOP_Y = 74;

    private final List<OpenWaypointListPayload.Entry> entries;
    private final InteractionHand hand;
    private int page = 0;

    public WaypointSelectScreen(List<OpenWaypointListPayload.Entry> entries, InteractionHand hand) {
        super(Component.m_237115_("sc2mx.gui.waypoint_select.title"));
        this.entries = entries;
        this.hand = hand;
    }

    @Override
    protected void m_7856_() {
        rebuild();
    }

    private void rebuild() {
        m_169413_();

        // Fixed, not based on screen height. The prev, cancel and next buttons always sit at y
        // 260, just below the last list row.
        int bottomY = 260;

        if (entries.isEmpty()) {
            m_142416_(Button.m_253074_(Component.m_237115_("sc2mx.gui.waypoint_select.close"), b -> m_7379_())
                    .m_252987_(this.f_96543_ / 2 - 50, LIST_TOP_Y, 100, 20)
                    .m_253136_());
            return;
        }

        int totalPages = totalPages();
        // Clamps the page into range before use. For example, page 5 with only 2 pages becomes 1.
        page = Math.max(0, Math.min(page, totalPages - 1));

        int from = page * PAGE_SIZE;
        // With 17 entries on page 2 (index 2), from is 16 and to is 17, so one button is drawn.
        int to = Math.min(from + PAGE_SIZE, entries.size());

        for (int i = from; i < to; i++) {
            OpenWaypointListPayload.Entry entry = entries.get(i);
            String label = entry.name() + "  (" + CompassNames.friendlyDimension(entry.dim()) + ")";
            int y = LIST_TOP_Y + (i - from) * ROW_HEIGHT;
            m_142416_(Button.m_253074_(Component.m_237113_(label), b -> select(entry))
                    .m_252987_(this.f_96543_ / 2 - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20)
                    .m_253136_());
        }

        // The prev button ends 6 pixels left of the 100-pixel cancel button centered on the
        // screen, and next starts 6 pixels to its right, which keeps the row of three buttons
        // symmetric.
        Button prev = Button.m_253074_(Component.m_237115_("sc2mx.gui.waypoint_select.prev"), b -> previousPage())
                .m_252987_(this.f_96543_ / 2 - 50 - 6 - 60, bottomY, 60, 20)
                .m_253136_();
        prev.f_93623_ = page > 0;
        m_142416_(prev);

        m_142416_(Button.m_253074_(Component.m_237115_("sc2mx.gui.waypoint_select.cancel"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 50, bottomY, 100, 20)
                .m_253136_());

        Button next = Button.m_253074_(Component.m_237115_("sc2mx.gui.waypoint_select.next"), b -> nextPage())
                .m_252987_(this.f_96543_ / 2 + 50 + 6, bottomY, 60, 20)
                .m_253136_();
        next.f_93623_ = page < totalPages - 1;
        m_142416_(next);
    }

    private int totalPages() {
        // Ceiling division, kept at 1 or more. For example, 17 entries give (17+7)/8 = 3 pages,
        // and 0 entries give 1.
        return Math.max(1, (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void previousPage() {
        if (page > 0) {
            page--;
            rebuild();
        }
    }

    private void nextPage() {
        if (page < totalPages() - 1) {
            page++;
            rebuild();
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!entries.isEmpty()) {
            // The arrow keys are only taken over when entries exist. They report the key as
            // handled even on the first or last page, where the page does not change.
            if (keyCode == GLFW.GLFW_KEY_LEFT) {
                previousPage();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_RIGHT) {
                nextPage();
                return true;
            }
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    private void select(OpenWaypointListPayload.Entry entry) {
        // Sends the hand the screen was opened with, so the server gets back the same hand it
        // named in OpenWaypointListPayload.
        Channel.sendToServer(new SelectWaypointPayload(entry.name(), entry.structureId(), this.hand));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        Component titleText = entries.isEmpty()
                ? Component.m_237115_("sc2mx.message.no_waypoints_yet")
                : this.f_96539_;
        graphics.m_280653_(this.f_96547_, titleText, this.f_96543_ / 2, TITLE_Y, 0xFFFFFF);

        if (!entries.isEmpty()) {
            Component pageText = Component.m_237110_(
                    "sc2mx.gui.waypoint_select.page", page + 1, totalPages());
            graphics.m_280653_(this.f_96547_, pageText, this.f_96543_ / 2, PAGE_LABEL_Y, 0xA0A0A0);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
