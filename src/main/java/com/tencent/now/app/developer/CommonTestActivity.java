/*
 * A manual test screen whose buttons exercise the extension framework and two crash paths. Two
 * anonymous ExtensionBaseImpl fields log their lifecycle and any call they receive. Buttons
 * register or unregister each of them under the shared point name "test_ext". Another button calls
 * that point with a message, so the log shows which extensions received it. Of the last two
 * buttons, one sends an LcsTask command with a null bundle and the other throws a RuntimeException
 * on the main thread.
 */
package com.tencent.now.app.developer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.component.core.extension.ExtensionBaseImpl;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.lcs.client.LcsTask;
import com.tencent.now.R;

/*
模拟点击事件，具体事件包括：
 1. 动态注册extension, 1和2
 2. 反注册extension，对应注册的1和2
 3. 调用extension，这里有两个extension监听该调用
 4. LcsTask crash
 5. 主线程crash
 观察以上功能是否正常
*/

public class CommonTestActivity extends Activity
{
    /**
     * Tag used by both extensions' log lines, which are written at error level.
     */
    final String logTag = "common_test";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_test);
        findViewById(R.id.dynamic_register).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(getApplicationContext(), "add ext 1 point 'test_ext' ok",
                        Toast.LENGTH_LONG).show();
                // The same point name is used by both extensions and by the call button, so
                // changing it in one place breaks the pairing.
                firstExtension.register("test_ext");
            }
        });
        findViewById(R.id.dynamic_register2).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(getApplicationContext(), "add ext 2 point 'test_ext' ok",
                        Toast.LENGTH_LONG).show();
                secondExtension.register("test_ext");
            }
        });
        findViewById(R.id.unregister).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(getApplicationContext(), "remove ext 1 point 'test_ext' ok",
                        Toast.LENGTH_LONG).show();
                firstExtension.unRegister();
            }
        });
        findViewById(R.id.unregister2).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Toast.makeText(getApplicationContext(), "remove ext 2 point 'test_ext' ok",
                        Toast.LENGTH_LONG).show();
                secondExtension.unRegister();
            }
        });

        findViewById(R.id.call_ext).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Toast.makeText(getApplicationContext(), "call ext 'test_ext' ok",
                        Toast.LENGTH_LONG).show();
                ExtensionData data = new ExtensionData();
                data.put("msg", "hello, ext");
                // Reaches the extensions registered on "test_ext" at this moment, so the log shows
                // ext 1, ext 2, both or neither, depending on earlier taps.
                ExtensionCenter.callExtension("test_ext", data);
            }
        });

        findViewById(R.id.crash).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = null;
                // Sends command 15, sub-command 0, with a null Bundle as its payload to exercise
                // the LcsTask crash case.
                new LcsTask().setCommand(15).setSubCommand(0).send(bundle);
            }
        });
        findViewById(R.id.crash_main).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Thrown inside the click handler, so the exception escapes on the main thread
                // rather than on a worker.
                throw new RuntimeException("main crash");
            }
        });

    }

    /**
     * Created with the activity instance, so register and unRegister act on the same object across
     * taps; onCreate and onDestroy log when the framework creates or destroys the extension.
     */
    ExtensionBaseImpl firstExtension = new ExtensionBaseImpl()
    {
        @Override
        public void onCreate(Context ctx)
        {
            LogUtil.error(logTag, "create ext 1 ok");
        }

        @Override
        public void onDestroy()
        {
            LogUtil.error(logTag, "destroy ext 1 ok");
        }

        public void process(ExtensionData data)
        {
            // Falls back to an empty string when the call carries no "msg" entry.
            Object str = data.getOrDefault("msg", "");
            LogUtil.error(logTag, "ext 1, got ext call, msg " + str);
        }
    };

    /**
     * Behaves like the first extension and differs only in its log text, so the two can be told
     * apart in the log.
     */
    ExtensionBaseImpl secondExtension = new ExtensionBaseImpl()
    {
        @Override
        public void onCreate(Context ctx)
        {
            LogUtil.error(logTag, "create ext 2 ok");
        }

        @Override
        public void onDestroy()
        {
            LogUtil.error(logTag, "destroy ext 2 ok");
        }

        public void process(ExtensionData data)
        {
            Object str = data.getOrDefault("msg", "");
            LogUtil.error(logTag, "ext 2, got ext call, msg " + str);
        }
    };

}
