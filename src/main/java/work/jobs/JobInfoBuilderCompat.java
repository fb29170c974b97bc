/*
 * Static helper that sets a trace tag on the given JobInfo.Builder.
 */
package work.jobs;

import android.app.job.JobInfo;

public final class JobInfoBuilderCompat {
  public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
    builder.setTraceTag(traceTag);
  }
}
