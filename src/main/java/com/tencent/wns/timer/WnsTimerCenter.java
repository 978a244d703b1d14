/*
 * Keeps named time-window timers in a concurrent map and persists them through Option as a
 * serialized string stored under the class's simple name. The singleton loads saved timers when it
 * is constructed. Each add or remove that changes the map writes the whole map back.
 * dispatchTimers walks the map, reports every timer whose window contains the current time, and
 * drops and reports every timer whose end has passed. An id ending in "*" acts as a prefix
 * wildcard in removeTimer and isTimerSet.
 */
package com.tencent.wns.timer;

import android.text.TextUtils;

import com.tencent.base.data.Convert;
import com.tencent.base.util.DataUtils;
import com.tencent.wns.data.Option;
import com.tencent.wns.debug.WnsLog;

import java.io.IOException;
import java.io.OptionalDataException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WnsTimerCenter {
	public interface TimerListener {
		/**
		 * 定时器到达定时点.
		 * 
		 * @param id
		 *            用户设置定时器时传入的 ID
		 * @param expired
		 *            定时器是否过期
		 * @param wifiOnly
		 *            是否是wifiOnly 类型定时器
		 */
		void onTimer(String id, boolean expired, boolean wifiOnly);
	}

	/**
	 * Keyed by timer id, so adding an existing id replaces that timer. deserializeTimers can swap
	 * this reference for a whole new map.
	 */
	public ConcurrentHashMap<String, WnsTimer> timers = new ConcurrentHashMap<String, WnsTimer>();

	/**
	 * Built when the class loads, so the persisted timers are read on first use of the class.
	 */
	public static WnsTimerCenter instance = new WnsTimerCenter();

	public WnsTimerCenter() {
		loadTimers();
	}

	public static WnsTimerCenter getInstance() {
		return instance;
	}

	/**
	 * Returns null for an empty map, which makes saveTimers delete the stored entry rather than
	 * write an empty value.
	 */
	public final String serializeTimers() {
		if (timers.isEmpty()) {
			return null;
		}
		final byte[] data;
		try {
			data = DataUtils.serialize(timers);
			if (data != null) {
				return Convert.bytesToString(data);
			}
		} catch (IOException e) {
			WnsLog.logException("WnsTimerCenter", "", e);
		}
		return null;
	}

	public final void loadTimers() {
		String serializedTimer = Option
				.getString(WnsTimerCenter.class.getSimpleName(), "");
		// Nothing stored leaves the map empty.
		if (TextUtils.isEmpty(serializedTimer)) {
			return;
		}
		deserializeTimers(serializedTimer);
	}

	public final void saveTimers() {
		String s = serializeTimers();
		if (TextUtils.isEmpty(s)) {
			Option.remove(WnsTimerCenter.class.getSimpleName()).commit();
			return;
		}
		Option.putString(WnsTimerCenter.class.getSimpleName(), s).commit();
	}

	/**
	 * 删除定时器.
	 * 
	 * @return 删除结果 <0 : 定时器不存在; 单个 id 删除成功返回 0; 匹配 id* 情况下返回删除的定时器数量
	 */
	synchronized public int removeTimer(String id) {
		// An empty id returns 0 without touching the map or the stored copy.
		if (TextUtils.isEmpty(id)) {
			return 0;
		}

		// For example, "push*" removes every key starting with "push" and returns how many were
		// removed.
		if (id.endsWith("*")) {
			return removeTimersWithPrefix(id.substring(0, id.length() - 1));
		}
		// Only a real removal triggers a save, which avoids rewriting storage for unknown ids.
		WnsTimer timer = timers.remove(id);
		if(timer != null) {
			saveTimers();
		}
		return timer == null ? -1 : 0;
	}

	synchronized public int removeTimersWithPrefix(String prefix) {
		// An empty prefix returns 0 here, although startsWith("") would match every key.
		if (TextUtils.isEmpty(prefix)) {
			return 0;
		}
		int rc = 0;
		Set<String> keys = timers.keySet();
		// Removing entries while iterating the key set is allowed on a ConcurrentHashMap, whose
		// iterators are weakly consistent.
		for (String k : keys) {
			if (k.startsWith(prefix)) {
				if (timers.remove(k) != null) {
					rc++;
				}
			}
		}
		if (rc > 0) {
			saveTimers();
		}
		return rc;
	}

	public final boolean containsTimer(String timerId) {
		return timers.containsKey(timerId);
	}

	/**
	 * Not synchronized. Callers inside synchronized methods get a consistent view, but direct
	 * callers read the map while it may be changing.
	 */
	public final boolean containsTimerWithPrefix(String prefix) {
		Set<String> keys = timers.keySet();
		for (String key : keys) {
			if (key.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加 <br/>
	 * 
	 * @param id
	 *            不能为空
	 */
	synchronized public int addTimer(String id, long start, long end,
			boolean wifiOnly) {
		// 名字不合法
		if (TextUtils.isEmpty(id)) {
			return -1;
		}
		// 起止时间不合法
		if (start >= end) {
			return -1;
		}
		// 定时器已经过期, 结束时间已经超当前时间
		if (end <= System.currentTimeMillis()) {
			return -1;
		}
		// A timer whose start is still in the future is accepted and stays silent until
		// dispatchTimers sees the current time reach start.
		WnsTimer timer = new WnsTimer(id, start, end, wifiOnly);
		timers.put(id, timer);
		saveTimers();
		return 0;
	}

	@SuppressWarnings("unchecked")
	public final void deserializeTimers(String serializedTimers) {
		try {
			byte[] data = Convert.stringToBytes(serializedTimers);
			if (data != null) {
				final ConcurrentHashMap<String, WnsTimer> m = (ConcurrentHashMap<String, WnsTimer>) DataUtils
						.deserialize(data);
				// An empty or null result keeps the current map, so a bad stored value never
				// clears timers that are already held.
				if (m != null && m.size() > 0) {
					timers = m;
				}
			}
		} catch (OptionalDataException e) {
			WnsLog.logException("WnsTimerCenter", "", e);
		} catch (ClassNotFoundException e) {
			WnsLog.logException("WnsTimerCenter", "", e);
		} catch (IOException e) {
			WnsLog.logException("WnsTimerCenter", "", e);
		}
	}

	/**
	 * 将到时的定时器 dispatch 给 listener，并将已经过期的定时器从列表中删除
	 * 
	 * @param listener
	 *            非 null
	 * @return 返回到时的定时器数量
	 */
	synchronized public int dispatchTimers(TimerListener listener) {
		// A null listener returns -1 so callers can tell it apart from "no timers due" (0).
		if (listener == null) {
			return -1;
		}

		int rc = 0;
		long current = System.currentTimeMillis();
		// 记录是否有已经过期的定时器
		boolean expired = false;

		// Example: a timer with start=1000 and end=2000, at current=1500, fires onTimer(id, false,
		// ...) and stays in the map. At current=2500 it is removed and fires onTimer(id, true,
		// ...). At current=500 nothing happens. Both bounds are inclusive.
		for (WnsTimer timer : timers.values()) {
			if (current >= timer.start && current <= timer.end) {
				rc++;
				listener.onTimer(timer.id, false, timer.wifiOnly);
			} else if (current > timer.end) {
				expired = true;
				// 这里可以移除 map 中条目，是因为使用的是 ConcurrentHashMap
				timers.remove(timer.id);
				rc++;
				listener.onTimer(timer.id, true, timer.wifiOnly);
			}
		}

		// Storage is rewritten only when expired timers were removed, since timers that merely
		// fire are left unchanged.
		if (expired) {
			saveTimers();
		}
		return rc;
	}

	synchronized public boolean isTimerSet(String id) {
		if (TextUtils.isEmpty(id)) {
			return false;
		}
		// The text before the trailing "*" is the prefix, so "a*" checks for any key starting with
		// "a".
		if (id.endsWith("*")) {
			return containsTimerWithPrefix(id.substring(0, id.length() - 1));
		} else {
			return containsTimer(id);
		}
	}
}
