/*
 * Delegates to manager.registerUa() on the running thread and reports the boolean it returns
 * through the BlockingResult, with a null value.
 */
package com.pelvatix.sdk.android;

class RegisterDeviceTask implements Runnable {

    final BlockingResult<Void> result;
    final PelvatixBackendManager manager;

    RegisterDeviceTask(final PelvatixBackendManager manager,
                       final BlockingResult<Void> result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public void run() {
        boolean succeeded = this.manager.registerUa();

        this.result.setResult(succeeded, null);
    }

}
