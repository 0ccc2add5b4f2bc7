package dratavo;

/**
 * Unchecked; thrown by the Lines constructor for invalid engine settings.
 */
class LiLinesException extends RuntimeException {

	// Une Exception avec comme parametre une chaine de caracteres precisant la
	// raison
	LiLinesException(String raison) {
		super(raison);
	}
}
