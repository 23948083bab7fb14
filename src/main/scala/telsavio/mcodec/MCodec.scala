package telsavio.mcodec

/** Source a codec reads from. */
type Input = java.io.DataInput

/** Sink a codec writes to. */
type Output = java.io.DataOutput

/** Reads a T from an [[Input]] and writes it to an [[Output]]. */
trait MCodec[T]:
  def read(in: Input): T
  def write(out: Output, v: T): Unit

/** Summons and builds codecs. */
object MCodec:
  def apply[T](using codec: MCodec[T]): MCodec[T] = codec

  /** Builds a codec that `build` hands itself, for a recursive type. */
  def recursive[T](build: MCodec[T] => MCodec[T]): MCodec[T] =
    val codec = Deferred[T]()
    codec.underlying = build(codec)
    codec

/** Thrown when data cannot be decoded. */
final class ReadFailure(message: String) extends Exception(message)

/** Thrown when a value cannot be encoded. */
final class WriteFailure(message: String) extends Exception(message)
