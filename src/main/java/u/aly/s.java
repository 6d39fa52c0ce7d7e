/*
 * Assembles an analytics report from the Context given at construction and hands each piece to a
 * reporter. A report covers queued items, a pending snapshot, and app, device and network details.
 * The app, device and network objects are built lazily on first request and cached; the other four
 * pieces are rebuilt on each report. Queued items and the snapshot share the instance lock, and
 * every report that finds an app key empties both.
 */
package u.aly;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.List;

public class s {

	private List<q> a = new ArrayList<q>();

	private am b = null;
	private ao c = null;
	private ar d = null;
	private bf e = null;

	private Context f = null;
	public s(Context context) {
		this.f = context;
	}

    private void a(Context context) {
        try {
            // Any failing step below, such as parseInt on a non-numeric value, jumps to the catch
            // and leaves the remaining fields unset, yet c() still caches the partly filled
            // object.
            c.a(AnalyticsConfig.getAppkey(context));
            c.e(AnalyticsConfig.getChannel(context));
            if (AnalyticsConfig.mWrapperType != null
                    && AnalyticsConfig.mWrapperVersion != null) {
                c.f(AnalyticsConfig.mWrapperType);
                c.g(AnalyticsConfig.mWrapperVersion);
            }
            c.c(bq.u(context));
            c.a(bk.ANDROID);
            c.d("5.5.2");
            c.b(bq.d(context));
            c.a(Integer.parseInt(bq.c(context)));
            c.c(AnalyticsConfig.mVerticalType);
            c.d(AnalyticsConfig.getSDKVersion());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void b(Context context) {
		try {
            d.f(bq.a());
            d.a(bq.f(context));
            d.b(bq.g(context));
            d.c(bq.p(context));
            d.e(Build.MODEL);
            d.g("Android");
			d.h(Build.VERSION.RELEASE);
            int[] reso = bq.r(context);
            // Set only when a resolution array is returned, and the two entries are passed in
            // swapped order, reso[1] then reso[0].
            if (reso != null)  {
                d.a(new bi(reso[1], reso[0]));
            }
            if (AnalyticsConfig.GPU_RENDERER != null
                    && AnalyticsConfig.GPU_VENDER != null) {
            }
            d.i(Build.BOARD);
            d.j(Build.BRAND);
            d.a(Build.TIME);
            d.k(Build.MANUFACTURER);
            d.l(Build.ID);
            d.m(Build.DEVICE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

    private void c(Context context) {
        try {
            String[] access = bq.j(context);
            // Only the exact strings "Wi-Fi" and "2G/3G" map to known access types; anything else,
            // including null, becomes unknown.
            if ("Wi-Fi".equals(access[0])) {
                e.a(al.ACCESS_TYPE_WIFI);
            } else if ("2G/3G".equals(access[0])) {
                e.a(al.ACCESS_TYPE_2G_3G);
            } else {
                e.a(al.ACCESS_TYPE_UNKNOWN);
            }
            if (!"".equals(access[1])) {
                e.e(access[1]);
            }
            e.c(bq.s(context));
            String[] carrier = bq.n(context);
            e.b(carrier[0]);
            e.a(carrier[1]);
            e.a(bq.m(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	public Context a() {
		return this.f;
	}

	// 设置当前统计信息的快照
	public synchronized void a(am snapshot) {
		this.b = snapshot;
	}

	// 向服务请求对象上报信息
	public void a(bn reporter) {
		//需要先获得Appkey
		String appKey = z.g(f);
		// AppKey无效，不进行后续的上报工作
		if (appKey == null) {
			return;
		}

		// The snapshot is reported only when no items are queued. With two queued items and a
		// snapshot, just the two items report, and the snapshot is dropped either way.
		synchronized (this) {
			if (b != null) {
				if (a.isEmpty()) {
					reporter.a(this.b);
				}
				b = null;
			}

			for (q item : a) {
				item.a(reporter, appKey);
			}
			a.clear();
		}

		// These run outside the lock, so c, d and e may build and cache their objects during the
		// first report.
		reporter.a(this.c());
		reporter.a(this.d());
		reporter.a(this.e());
		reporter.a(this.h());
		reporter.a(this.f());
		reporter.a(this.g());
		reporter.a(this.i());
	}

	// 加入待上报的设备信息
	public synchronized void a(q listener) {
		this.a.add(listener);
	}

	// 当前配置是否应当进行指定类型的增量采集
	protected boolean a(int type) {
		return true;
	}

    /**
     * Counts pending work as the queued items plus one for a snapshot, so two items and a snapshot
     * give 3.
     */
    public synchronized int b() {
        int listeners = this.a.size();

        if (this.b != null) {
            listeners++;
        }

        return listeners;
    }

	public synchronized ao c() {
		if (c == null) {
			c = new ao();
			a(f);
		}
		return c;
	}
	
	public synchronized ar d() {
		if (d == null) {
			d = new ar();
			b(f);
		}
		return d;
	}
	
	public synchronized bf e() {
		if (e == null) {
			e = new bf();
			c(f);
		}
		return e;
	}
	
	// 字段 f 遮蔽了同名类，因此类名需写全
	public ba f() {
		ba loc = null;
		try {
			loc = u.aly.f.a(f).a();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return loc;
	}

	public az g() {
		az ci = null;
		try {
			ci = u.aly.d.a(f).b();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ci;
	}

	public ap h() {
        ap did;
		try {
			// On any failure an empty ap is returned instead of null.
			did = aa.a(this.f);
		} catch (Exception ex) {
			ex.printStackTrace();
        	did = new ap();
		}
		return did;
	}

	public an i() {
		String[] pkg = com.umeng.analytics.e.a(f);

        // Both entries must be non-empty; otherwise null is returned and passed to the reporter as
        // is.
        if (pkg != null && !TextUtils.isEmpty(pkg[0]) && !TextUtils.isEmpty(pkg[1])) {
            return new an(pkg[0], pkg[1]);
        } else {
            return null;
        }
	}
}
