/*
 * Looks up the minimap's internal classes, methods and constructor by name once and caches them in
 * static fields, then uses them to reach and edit waypoint data. isAvailable triggers that lookup
 * lazily, and callers must check it first because every handle stays null until the lookup
 * succeeds. A world is found by a chain of steps: the HudMod singleton, its hud, the module
 * manager, the module whose id contains "minimap", its session, and then a path built from the
 * root container, the dimension directory and the world node. Waypoints in a set are found by a
 * linear scan matching x and z. Saving resolves the session again and calls its world IO.
 */
package com.briveza.sc2mx.client;

import com.briveza.sc2mx.SC2MX;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class XaeroReflect {
    /**
     * This is set before the lookup is tried, so a failed lookup is never retried and available
     * stays false for the rest of the run.
     */
    private static boolean initialized = false;
    private static boolean available = false;

    private static Class<?> clsMinimapWorld;
    private static Class<?> clsWaypointSet;
    private static Class<?> clsWaypoint;
    private static Class<?> clsWaypointColor;
    private static Class<?> clsWaypointPurpose;

    /**
     * The NORMAL constant of the purpose enum is resolved once and given to every waypoint that
     * newWaypoint builds.
     */
    private static Object waypointPurposeNormal;

    private static Field fieldHudModInstance;
    private static Field fieldHud;
    private static Method getModuleManager;
    private static Method getModules;
    private static Method getCurrentSession;

    private static Method sessionGetWorldManager;
    private static Method sessionGetWorldState;
    private static Method sessionGetDimensionHelper;
    private static Method sessionGetWorldStateUpdater;

    private static Method worldManagerGetWorld;

    private static Method worldStateGetAutoRootContainerPath;
    private static Method dimensionHelperGetDirectoryName;
    private static Method updaterGetPotentialWorldNode;
    private static Method xaeroPathResolve;

    private static Method worldGetCurrentWaypointSet;
    private static Method waypointSetGetWaypoints;
    private static Method waypointSetAdd;
    private static Method waypointSetRemove;

    private static Method waypointGetX;
    private static Method waypointGetZ;

    private static Method waypointSetY;
    private static Method waypointSetYIncluded;

    private static Constructor<?> waypointConstructor;

    public static boolean isAvailable() {
        if (!initialized) init();
        return available;
    }

    @SuppressWarnings("unchecked")
    private static void init() {
        initialized = true;
        try {
            // The first missing class or member throws, which skips every later step and leaves
            // available false.
            Class<?> clsHudMod = Class.forName("xaero.common.HudMod");
            Class<?> clsHud = Class.forName("xaero.hud.Hud");
            Class<?> clsHudModule = Class.forName("xaero.hud.module.HudModule");
            Class<?> clsMinimapSession = Class.forName("xaero.hud.minimap.module.MinimapSession");
            Class<?> clsWorldManager = Class.forName("xaero.hud.minimap.world.MinimapWorldManager");
            clsMinimapWorld = Class.forName("xaero.hud.minimap.world.MinimapWorld");
            Class<?> clsWorldState = Class.forName("xaero.hud.minimap.world.state.MinimapWorldState");
            Class<?> clsDimensionHelper = Class.forName("xaero.hud.minimap.world.MinimapDimensionHelper");
            Class<?> clsWorldStateUpdater = Class.forName("xaero.hud.minimap.world.state.MinimapWorldStateUpdater");
            Class<?> clsXaeroPath = Class.forName("xaero.hud.path.XaeroPath");

            clsWaypointSet = Class.forName("xaero.hud.minimap.waypoint.set.WaypointSet");
            clsWaypoint = Class.forName("xaero.common.minimap.waypoints.Waypoint");
            clsWaypointColor = Class.forName("xaero.hud.minimap.waypoint.WaypointColor");
            clsWaypointPurpose = Class.forName("xaero.hud.minimap.waypoint.WaypointPurpose");

            fieldHudModInstance = clsHudMod.getField("INSTANCE");
            // The hud field is looked up as a declared field and made accessible, so it can be
            // read even when it is not public.
            fieldHud = clsHudMod.getDeclaredField("hud");
            fieldHud.setAccessible(true);

            getModuleManager = clsHud.getMethod("getModuleManager");

            // The module manager's class is taken from the getter's return type instead of being
            // loaded by name.
            Class<?> clsModuleManager = getModuleManager.getReturnType();
            getModules = clsModuleManager.getMethod("getModules");

            getCurrentSession = clsHudModule.getMethod("getCurrentSession");

            sessionGetWorldManager = clsMinimapSession.getMethod("getWorldManager");
            sessionGetWorldState = clsMinimapSession.getMethod("getWorldState");
            sessionGetDimensionHelper = clsMinimapSession.getMethod("getDimensionHelper");
            sessionGetWorldStateUpdater = clsMinimapSession.getMethod("getWorldStateUpdater");

            worldManagerGetWorld = clsWorldManager.getMethod("getWorld", clsXaeroPath);

            worldStateGetAutoRootContainerPath = clsWorldState.getMethod("getAutoRootContainerPath");
            dimensionHelperGetDirectoryName = clsDimensionHelper.getMethod("getDimensionDirectoryName", ResourceKey.class);
            updaterGetPotentialWorldNode = clsWorldStateUpdater.getMethod("getPotentialWorldNode", ResourceKey.class, boolean.class);
            xaeroPathResolve = clsXaeroPath.getMethod("resolve", String.class);

            worldGetCurrentWaypointSet = clsMinimapWorld.getMethod("getCurrentWaypointSet");

            waypointSetGetWaypoints = clsWaypointSet.getMethod("getWaypoints");
            waypointSetAdd = clsWaypointSet.getMethod("add", clsWaypoint, boolean.class);
            waypointSetRemove = clsWaypointSet.getMethod("remove", clsWaypoint);

            waypointGetX = clsWaypoint.getMethod("getX");
            waypointGetZ = clsWaypoint.getMethod("getZ");
            waypointSetY = clsWaypoint.getMethod("setY", int.class);
            waypointSetYIncluded = clsWaypoint.getMethod("setYIncluded", boolean.class);

            // Enum.valueOf throws if the enum has no NORMAL constant, and that also ends the setup
            // as unavailable.
            waypointPurposeNormal = Enum.valueOf(clsWaypointPurpose.asSubclass(Enum.class), "NORMAL");

            // The constructor's arguments are x, y, z, name, initials, colour, purpose and two
            // booleans, and newWaypoint passes them in this order.
            waypointConstructor = clsWaypoint.getConstructor(
                    int.class, int.class, int.class,
                    String.class, String.class,
                    clsWaypointColor, clsWaypointPurpose,
                    boolean.class, boolean.class
            );

            available = true;
            SC2MX.LOGGER.info("[SC2MX] Xaero's Minimap reflection initialized successfully.");
        } catch (Throwable t) {
            SC2MX.LOGGER.warn("[SC2MX] Xaero's Minimap not found or API drift detected: {}", t.toString());
        }
    }

    /**
     * Returns null as soon as any link in the chain is null, so callers treat null as there being
     * no active session.
     */
    private static Object getMinimapSession() throws Exception {
        Object hudMod = fieldHudModInstance.get(null);
        if (hudMod == null) return null;
        Object hud = fieldHud.get(hudMod);
        if (hud == null) return null;
        Object moduleManager = getModuleManager.invoke(hud);
        if (moduleManager == null) return null;

        Iterable<?> modules = (Iterable<?>) getModules.invoke(moduleManager);

        Object minimapModule = null;
        for (Object m : modules) {
            // getId is looked up on each module's runtime class, so a module without it throws to
            // the caller.
            Method idGetter = m.getClass().getMethod("getId");
            Object id = idGetter.invoke(m);
            // This is a substring match on the id's text, and the first module whose id contains
            // "minimap" is used.
            if (id != null && id.toString().contains("minimap")) {
                minimapModule = m;
                break;
            }
        }
        if (minimapModule == null) return null;
        return getCurrentSession.invoke(minimapModule);
    }

    public static Object getMinimapWorldForDimension(String dim) throws Exception {
        Object session = getMinimapSession();
        if (session == null) {
            SC2MX.LOGGER.warn("[SC2MX] Could not add waypoint: Minimap session unavailable.");
            return null;
        }

        // dim must be a valid resource location string such as "minecraft:overworld", and an
        // invalid one throws out to the caller's catch.
        ResourceLocation dimLoc = new ResourceLocation(dim);
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, dimLoc);

        Object worldState = sessionGetWorldState.invoke(session);
        Object dimensionHelper = sessionGetDimensionHelper.invoke(session);
        Object worldStateUpdater = sessionGetWorldStateUpdater.invoke(session);
        Object worldManager = sessionGetWorldManager.invoke(session);

        // A null root container path means the minimap has no world loaded yet, so there is
        // nothing to resolve against.
        Object rootPath = worldStateGetAutoRootContainerPath.invoke(worldState);
        if (rootPath == null) {
            SC2MX.LOGGER.warn("[SC2MX] Could not add waypoint: no active Xaero world/session yet.");
            return null;
        }

        // The world path is built in two resolve steps: the root path, then the dimension's
        // directory name, then the world node chosen for that dimension.
        String dimensionNode = (String) dimensionHelperGetDirectoryName.invoke(dimensionHelper, dimKey);
        Object containerPath = xaeroPathResolve.invoke(rootPath, dimensionNode);

        // A null world node means the dimension has no world entry to pick, so null is returned
        // instead of resolving further.
        String worldNode = (String) updaterGetPotentialWorldNode.invoke(worldStateUpdater, dimKey, false);

        if (worldNode == null) {
            SC2MX.LOGGER.warn("[SC2MX] Could not add waypoint: no world node for dim {}", dim);
            return null;
        }

        Object worldPath = xaeroPathResolve.invoke(containerPath, worldNode);
        return worldManagerGetWorld.invoke(worldManager, worldPath);
    }

    public static Object getCurrentWaypointSet(Object world) throws Exception {
        return worldGetCurrentWaypointSet.invoke(world);
    }

    public static boolean hasWaypoint(Object waypointSet, int x, int z) throws Exception {
        return findWaypoint(waypointSet, x, z) != null;
    }

    private static Object findWaypoint(Object waypointSet, int x, int z) throws Exception {
        // The scan stops at the first match, so when several waypoints share an x,z, find, remove
        // and repair all act on the earliest one in the list.
        List<?> list = (List<?>) waypointSetGetWaypoints.invoke(waypointSet);
        for (Object wp : list) {
            // The reflective getters return boxed Integers, and the casts unbox them for
            // comparison.
            int nx = (int) waypointGetX.invoke(wp);
            int nz = (int) waypointGetZ.invoke(wp);
            if (nx == x && nz == z) {
                return wp;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Object newWaypoint(int x, int y, int z, String name, String initials, String color) throws Exception {
        // color must exactly match the name of a colour enum constant, and any other value throws
        // IllegalArgumentException to the caller.
        Object colorVal = Enum.valueOf(clsWaypointColor.asSubclass(Enum.class), color);
        return waypointConstructor.newInstance(x, y, z, name, initials, colorVal, waypointPurposeNormal, false, true);
    }

    public static void addWaypoint(Object waypointSet, Object waypoint) throws Exception {
        // The set's two-argument add is called with the fixed flag true.
        waypointSetAdd.invoke(waypointSet, waypoint, true);
    }

    public static boolean removeWaypoint(Object waypointSet, int x, int z) throws Exception {
        Object wp = findWaypoint(waypointSet, x, z);
        if (wp == null) return false;
        waypointSetRemove.invoke(waypointSet, wp);
        return true;
    }

    public static boolean repairWaypointHeight(Object waypointSet, int x, int z, int y) throws Exception {
        Object wp = findWaypoint(waypointSet, x, z);
        if (wp == null) return false;
        // Height and its included flag are both set, so a repaired waypoint carries an explicit y.
        waypointSetY.invoke(wp, y);
        waypointSetYIncluded.invoke(wp, true);
        return true;
    }

    /**
     * Failures here are logged and swallowed rather than thrown, so emit, remove and repair still
     * log success even if the save failed.
     */
    public static void saveWorld(Object world) {
        try {
            Object session = getMinimapSession();
            // The session is resolved again here rather than taken from the caller, and a null
            // session or world skips the save.
            if (session == null || world == null) return;
            
            // Call getWorldManagerIO().saveWorld(world)
            Object worldManagerIO = session.getClass().getMethod("getWorldManagerIO").invoke(session);
            // saveWorld is looked up by its declared MinimapWorld parameter type.
            Method getWorldManagerIOSaveWorld = worldManagerIO.getClass().getMethod("saveWorld", clsMinimapWorld);
            getWorldManagerIOSaveWorld.invoke(worldManagerIO, world);
            SC2MX.LOGGER.info("[SC2MX] Saved waypoints to disk.");
        } catch (Exception e) {
            SC2MX.LOGGER.warn("[SC2MX] Failed to save waypoints: {}", e.toString());
        }
    }
}
