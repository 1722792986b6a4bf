/*
 * Runs a command line as a child process and returns its output as text, with ping as a ready-made
 * wrapper. The readers are closed and the process destroyed in the finally block.
 */
package chat.meme.inke.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellCommand {

    /**
     * ping执行命令
     *
     * @param ip
     *            IP地址或域名
     * @param echoCount
     *            输出条数
     * @param timeOutInMillis
     *            超时控制
     * @throws IOException
     *             IO异常
     */
    public static String ping(String ip, int echoCount, long timeOutInMillis) throws IOException {
        // Example: ping("host", 3, 5000) runs "ping -c 3 host" with a 5000 ms read limit.
        String command = "ping -c " + echoCount + " " + ip;
        return execute(command, timeOutInMillis);
    }

    /**
     * 执行命令类
     *
     * @param execString
     *            执行命令
     * @param timeOutInMillis
     *            超时控制
     * @throws IOException
     *             IO异常
     */
    public static String execute(String execString, long timeOutInMillis) throws IOException {
        Process process = null;
        BufferedReader bufferedReader = null;
        BufferedReader errorReader = null;
        String result = "";

        try {
            // Runtime.exec(String) splits the command on whitespace and runs it without a shell,
            // so quoting, pipes and redirects are not interpreted.
            process = Runtime.getRuntime().exec(execString);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            long startTime = System.currentTimeMillis();
            String line = "";

            // The timeout is checked only after each line arrives. It stops collecting once the
            // elapsed time passes the limit, but a read that is waiting for output is not
            // interrupted.
            while ((line = bufferedReader.readLine()) != null)
            {
                result += line + "\n";
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > timeOutInMillis)
                {
                    break;
                }
            }

            // With no standard output, only the first error line is returned, which is null when
            // the error stream is also empty.
            if (TextUtils.isEmpty(result))
            {
                result = errorReader.readLine();
            }

        } catch (IOException e) {
            // A failure to start or read the process returns the exception message instead of
            // throwing.
            Log.e("CmdTool", "exeCmd: ", e);
            result = e.getMessage();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (errorReader != null) {
                errorReader.close();
            }
            if (process != null)
            {
                process.destroy();
            }
        }

        return result;
    }
}
