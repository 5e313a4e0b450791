// Stand-in for the consent SDK's task runner, which no registry serves.
package ump;

import java.util.concurrent.Executor;

public final class TaskRunner {

    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}
