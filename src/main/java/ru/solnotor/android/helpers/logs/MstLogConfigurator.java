/*
 * Replaces LogConfigurator's setup so the file appender is MstRollingFileAppender, which encrypts
 * output, while reading every option from the inherited setters. configure applies them in order:
 * optional reset of the log4j repository, the internal debug flag, the file appender, the logcat
 * appender, then the root level. Both appenders attach to the root logger, so every log4j logger
 * inherits them.
 */
package ru.solnotor.android.helpers.logs;

import de.mindpipe.android.logging.log4j.LogCatAppender;
import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.LogLog;

class MstLogConfigurator extends LogConfigurator {

    public MstLogConfigurator() {

    }

    @Override
    public void configure() {
        final org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();

        // Without a reset, a second configure call adds new appenders on top of those already
        // attached.
        if (isResetConfiguration()) {
            LogManager.getLoggerRepository().resetConfiguration();
        }

        LogLog.setInternalDebugging(isInternalDebugging());

        if (isUseFileAppender()) {
            configureMstFileAppender();
        }

        if (isUseLogCatAppender()) {
            configureMstLogCatAppender();
        }

        // Set last, once the appenders exist; with INFO from FileLogger, lower levels never reach
        // them.
        root.setLevel(getRootLevel());
    }

    private void configureMstFileAppender() {
        final org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();
        PatternLayout fileLayout = new PatternLayout(getFilePattern());
        MstRollingFileAppender rollingFileAppender;
        try {
            rollingFileAppender = new MstRollingFileAppender(fileLayout, getFileName());
        } catch (IOException e) {
            // Wrapped as unchecked so FileLogger.configure can catch it and retry with logcat
            // only.
            throw new RuntimeException("Exception configuring log system", e);
        }
        rollingFileAppender.setMaxBackupIndex(getMaxBackupSize());
        rollingFileAppender.setMaximumFileSize(getMaxFileSize());
        rollingFileAppender.setImmediateFlush(isImmediateFlush());
        root.addAppender(rollingFileAppender);
    }

    private void configureMstLogCatAppender() {
        final org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();
        PatternLayout logCatLayout = new PatternLayout(getLogCatPattern());
        LogCatAppender logCatAppender = new LogCatAppender(logCatLayout);
        root.addAppender(logCatAppender);
    }
}
