package de.melvodex.citec.fit.objectgraphs.api.parsing;

import de.melvodex.citec.fit.objectgraphs.Graph;

import java.util.concurrent.locks.ReentrantLock;

public abstract class ThreadSafeDomainParser implements FITDomainParser {

  private Graph parsedGraph = null;
  private final ReentrantLock parsingLock = new ReentrantLock();
  private final ReentrantLock getterLock = new ReentrantLock();
  private boolean parsingFinished = false;

  @Override
  public void parse() throws FITParsingException {
    // parsingLock lets only one parse run at a time, and it is taken before the previous result is
    // cleared, so a running parse's result is not cleared under it. getterLock is held only
    // briefly, so getters are not blocked for the whole parse.
    parsingLock.lock();
    try {
      // Clears the previous result first, so readers see null and unfinished until this parse
      // completes.
      getterLock.lock();
      parsingFinished = false;
      parsedGraph = null;
    } finally {
      getterLock.unlock();
    }
    try {
      startParsingProcess();
      try {
        getterLock.lock();
        // Reached only if startParsingProcess returns normally. If it throws, parsingFinished
        // stays false.
        parsingFinished = true;
      } finally {
        getterLock.unlock();
      }
    } finally {
      parsingLock.unlock();
    }

  }

  protected abstract void startParsingProcess() throws FITParsingException;

  @Override
  public Graph getParsedGraph() {
    try {
      getterLock.lock();
      return parsedGraph;
    } finally {
      getterLock.unlock();
    }
  }

  @Override
  public boolean isParsingFinished() {
    try {
      getterLock.lock();
      return parsingFinished;
    } finally {
      getterLock.unlock();
    }
  }

  protected void setParsedGraph(Graph parsedGraph) {
    this.parsedGraph = parsedGraph;
  }

}
