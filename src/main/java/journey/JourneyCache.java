/*
 * Keeps one process-wide set of journey data: node pages keyed by node number, the node list with
 * map coordinates, the user's start and current points, day count, branches, and a transition
 * flag. Lookups scan the node list in order and match exact integer coordinates or the node
 * number. showCurrentNode finds the node at a coordinate and asks JourneyLauncher to open it.
 * clear resets everything except the transition flag.
 */
package journey;

import android.content.Context;

import com.bean.CoordinateBean;
import com.bean.JourneyDataBean;
import com.bean.JourneyPointsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.journey.JourneyLauncher;

/**
 * 旅程数据：各节点的页面信息（节点号 -> 页面）、地图上的节点坐标，以及用户的起点、当前位置、天数和分支
 */
public class JourneyCache {

    private static final JourneyCache INSTANCE = new JourneyCache();

    private final HashMap<String, JourneyDataBean> pageInfo = new HashMap<>();
    private final List<JourneyPointsBean> points = new ArrayList<>();
    /**
     * Both points are fixed objects changed in place. Any reference handed out by the getters
     * follows later changes and clear.
     */
    private final CoordinateBean initPoint = new CoordinateBean();
    private final CoordinateBean nowPoint = new CoordinateBean();
    private final List<CoordinateBean> branches = new ArrayList<>();
    private int day;
    private boolean transitionEnabled = true;

    public static JourneyCache getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the whole map. Null leaves it empty.
     */
    public void setPageInfo(Map<String, JourneyDataBean> info) {
        pageInfo.clear();
        if (info != null) pageInfo.putAll(info);
    }

    /**
     * A null node number returns null without looking in the map.
     */
    public JourneyDataBean getJourneyData(String nodeNo) {
        return nodeNo == null ? null : pageInfo.get(nodeNo);
    }

    public void setPoints(List<JourneyPointsBean> list) {
        points.clear();
        if (list != null) points.addAll(list);
    }

    /**
     * 坐标处的节点，没有时为 null
     */
    public JourneyPointsBean getPoint(int x, int y) {
        for (JourneyPointsBean p : points) {
            // The first match wins if two nodes share a coordinate.
            if (p.getCoordinateX() == x && p.getCoordinateY() == y) return p;
        }
        return null;
    }

    public JourneyPointsBean getPoint(String nodeNo) {
        for (JourneyPointsBean p : points) {
            // Nodes with a null number are skipped, so a null argument finds nothing.
            if (p.getNodeNo() != null && p.getNodeNo().equals(nodeNo)) return p;
        }
        return null;
    }

    /**
     * 用户当前位置上的节点
     */
    public JourneyPointsBean getCurrentNode() {
        // Null when no node is exactly at the current point. After clear that point is 0,0.
        return getPoint(nowPoint.getCoordinateX(), nowPoint.getCoordinateY());
    }

    /**
     * 打开坐标处节点的页面
     */
    public void showCurrentNode(Context context, int x, int y) {
        JourneyPointsBean node = getPoint(x, y);
        CoordinateBean point = new CoordinateBean();
        point.setCoordinateX(x);
        point.setCoordinateY(y);
        // The launcher is called even when no node is found, with a null node number and the
        // coordinate itself.
        JourneyLauncher.Companion.open(context, null, node == null ? null : node.getNodeNo(), point, false);
    }

    public CoordinateBean getInitPoint() {
        return initPoint;
    }

    public CoordinateBean getNowPoint() {
        return nowPoint;
    }

    /**
     * Returns the live list; callers fill it directly, since there is no setter.
     */
    public List<CoordinateBean> getBranches() {
        return branches;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean getTransitionEnabled() {
        return transitionEnabled;
    }

    public void setTransitionEnabled(boolean transitionEnabled) {
        this.transitionEnabled = transitionEnabled;
    }

    public void clear() {
        pageInfo.clear();
        points.clear();
        branches.clear();
        day = 0;
        initPoint.setCoordinateX(0);
        initPoint.setCoordinateY(0);
        nowPoint.setCoordinateX(0);
        nowPoint.setCoordinateY(0);
    }
}
