package decoding;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.text.SubtitleInputBuffer;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** Base class for simple subtitle decoder implementations. */
/* package */ abstract class SimpleDecoder implements SubtitleDecoder {

  /**
   * Pool of input buffers; dequeueInputBuffer() takes from it and recycleInputBuffer returns to it.
   */
  private final ArrayDeque<InputBuffer> availableInputBuffers;
  private final ArrayDeque<SubtitleOutputBuffer> availableOutputBuffers;
  /**
   * Ordered by InputBuffer.compareTo: by timeUs, ties broken by the order buffers were queued.
   */
  private final PriorityQueue<InputBuffer> queuedInputBuffers;

  private long sequenceCounter;
  private InputBuffer pendingInput;
  private long positionUs;

  public SimpleDecoder() {
    availableInputBuffers = new ArrayDeque<>();
    // Ten input buffers. dequeueInputBuffer() returns null while all ten are pending or queued, so the caller must
    // wait for them to be recycled.
    for (int i = 0; i < 10; i++) {
      availableInputBuffers.add(new InputBuffer());
    }
    availableOutputBuffers = new ArrayDeque<>();
    // Only two output buffers exist. dequeueOutputBuffer() returns null until the caller releases one, which the
    // callback hands back to releaseOutputBuffer.
    for (int i = 0; i < 2; i++) {
      availableOutputBuffers.add(new OutputBuffer(this::releaseOutputBuffer));
    }
    queuedInputBuffers = new PriorityQueue<>();
  }

  private void recycleInputBuffer(InputBuffer inputBuffer) {
    inputBuffer.clear();
    availableInputBuffers.add(inputBuffer);
  }

  // SubtitleDecoder implementation.

  @Override
  public void setPositionUs(long positionUs) {
    this.positionUs = positionUs;
  }

  /** Returns the subtitle built from the input decoded so far. */
  protected abstract Subtitle getCues();

  protected abstract void decode(SubtitleInputBuffer inputBuffer);

  @Override
  public void flush() {
    // The counter can restart at zero because every queued buffer is dropped below. Sequence only
    // orders buffers that sit in the queue together.
    sequenceCounter = 0;
    positionUs = 0;
    while (!queuedInputBuffers.isEmpty()) {
      recycleInputBuffer(Util.castNonNull(queuedInputBuffers.poll()));
    }
    if (pendingInput != null) {
      recycleInputBuffer(pendingInput);
      pendingInput = null;
    }
  }

  @Override
  public void release() {
    // Do nothing.
  }

  @Override
  public SubtitleInputBuffer dequeueInputBuffer() throws SubtitleDecoderException {
    // pendingInput must be null here: a dequeued buffer has to be queued before another is taken.
    Assertions.checkState(pendingInput == null);
    if (availableInputBuffers.isEmpty()) {
      return null;
    }
    pendingInput = availableInputBuffers.pollFirst();
    return pendingInput;
  }

  @Override
  public void queueInputBuffer(SubtitleInputBuffer inputBuffer) throws SubtitleDecoderException {
    // Only the buffer most recently handed out by dequeueInputBuffer() may be queued.
    Assertions.checkArgument(inputBuffer == pendingInput);
    InputBuffer buffer = (InputBuffer) inputBuffer;
    if (buffer.isDecodeOnly()) {
      recycleInputBuffer(buffer);
    } else {
      // Gives equal-timeUs buffers a stable first-in, first-out order.
      buffer.sequence = sequenceCounter++;
      queuedInputBuffers.add(buffer);
    }
    pendingInput = null;
  }

  @Override
  public SubtitleOutputBuffer dequeueOutputBuffer() throws SubtitleDecoderException {
    if (availableOutputBuffers.isEmpty()) {
      return null;
    }
    // Only buffers whose timeUs has reached the position set by setPositionUs are decoded. Later ones
    // stay queued.
    while (!queuedInputBuffers.isEmpty() && Util.castNonNull(queuedInputBuffers.peek()).timeUs <= positionUs) {
      InputBuffer inputBuffer = Util.castNonNull(queuedInputBuffers.poll());
      if (inputBuffer.isEndOfStream()) {
        // The pool was checked non-empty on entry, and each pass returns after taking at most one
        // buffer.
        SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        recycleInputBuffer(inputBuffer);
        return outputBuffer;
      }
      decode(inputBuffer);

      if (hasOutput()) {
        Subtitle subtitle = getCues();
        SubtitleOutputBuffer outputBuffer = Util.castNonNull(availableOutputBuffers.pollFirst());
        outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
        recycleInputBuffer(inputBuffer);
        return outputBuffer;
      }

      // Input that produced no output is recycled and the loop goes on, so one call may consume
      // several buffers.
      recycleInputBuffer(inputBuffer);
    }

    return null;
  }

  protected final SubtitleOutputBuffer pollOutputBuffer() {
    return availableOutputBuffers.pollFirst();
  }

  protected final long getPositionUs() {
    return positionUs;
  }

  protected abstract boolean hasOutput();

  protected void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers.add(outputBuffer);
  }

  // Internal methods.

  private static final class InputBuffer extends SubtitleInputBuffer
      implements Comparable<InputBuffer> {

    private long sequence;

    // End-of-stream buffers sort last; the rest by time, then by queue order.
    @Override
    public int compareTo(InputBuffer other) {
      if (isEndOfStream() != other.isEndOfStream()) {
        return isEndOfStream() ? 1 : -1;
      }
      long delta = this.timeUs - other.timeUs;
      if (delta == 0) {
        delta = this.sequence - other.sequence;
        if (delta == 0) {
          return 0;
        }
      }
      // Any non-zero difference is reduced to 1 or -1.
      return delta > 0 ? 1 : -1;
    }
  }

  private static final class OutputBuffer extends SubtitleOutputBuffer {

    private DecoderOutputBuffer.Owner<OutputBuffer> releaseCallback;

    public OutputBuffer(DecoderOutputBuffer.Owner<OutputBuffer> releaseCallback) {
      this.releaseCallback = releaseCallback;
    }

    @Override
    public final void release() {
      // The constructor received this::releaseOutputBuffer, so this returns the buffer to the
      // decoder's pool.
      releaseCallback.releaseOutputBuffer(this);
    }
  }
}
