// Stand-in for the afinal library's FinalActivity: an Activity that, after each
// setContentView(...), fills the fields marked @ViewInject(id=..., click=...) (private ones
// too) with findViewById(id), and makes a click on such a view call the activity's public
// method named by click that takes a View. initInjectedView(Activity) does the same for an
// activity that does not extend this class. Written from the project's callers only.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	/**
	 * 注入带@ViewInject注解的控件及点击方法
	 */
	public static void initInjectedView(Activity activity) {
		Class<?> cls = activity.getClass();
		// Climbs superclasses up to FinalActivity, whereas afinal's FinalActivity reads only the
		// concrete class's declared fields.
		while (cls != null && cls != FinalActivity.class && cls != Activity.class) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = activity.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(activity, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				// Only click is bound here, while afinal's FinalActivity also wires longClick,
				// itemClick, itemLongClick and select.
				if (view != null && inject.click().length() > 0) {
					bindClick(activity, view, inject.click());
				}
			}
			cls = cls.getSuperclass();
		}
	}

	/**
	 * 点击时调用activity中同名、参数为View的public方法；没有该方法时不绑定
	 */
	private static void bindClick(final Activity activity, View view, String methodName) {
		final Method method;
		try {
			method = activity.getClass().getMethod(methodName, View.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(activity, v);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				}
			}
		});
	}
}
